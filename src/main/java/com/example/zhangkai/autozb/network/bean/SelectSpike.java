/*
 * Holds a result flag, an integer result type, a message and a list of entries, each pairing an id
 * string with a name string; every value is stored and returned through plain getters and setters
 * with no checks or conversion.
 */
package com.example.zhangkai.autozb.network.bean;

import java.util.List;

public class SelectSpike {

    private boolean resultFlag;
    private int resultType;
    private String resultMsg;
    /**
     * Null until setSeckillClassList runs, so loops over the getter's result must check for null
     * first.
     */
    private List<SeckillClassListBean> seckillClassList;

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public List<SeckillClassListBean> getSeckillClassList() {
        return seckillClassList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list are
     * visible here.
     */
    public void setSeckillClassList(List<SeckillClassListBean> seckillClassList) {
        this.seckillClassList = seckillClassList;
    }

    /**
     * Static nested entry whose two strings default to null and are not checked for emptiness or
     * duplicates.
     */
    public static class SeckillClassListBean {

        private String seckillClassId;
        private String name;

        public String getSeckillClassId() {
            return seckillClassId;
        }

        public void setSeckillClassId(String seckillClassId) {
            this.seckillClassId = seckillClassId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
