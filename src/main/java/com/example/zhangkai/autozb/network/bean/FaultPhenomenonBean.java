package com.example.zhangkai.autozb.network.bean;

/**
 * One fault symptom tile of the self-repair form. Built by SelfMaintenanceActivity, not parsed from
 * a response: the ticked tiles' names are joined into the order's failurePhenomenon.
 */
public class FaultPhenomenonBean {

    /**
     * Tile id, 1 to 15 in grid order.
     */
    private int id;
    private String name;
    /**
     * Drawable resource id of the tile's icon, swapped between its _false and _true variants.
     */
    private int img;
    /**
     * Whether the user has ticked the tile.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
