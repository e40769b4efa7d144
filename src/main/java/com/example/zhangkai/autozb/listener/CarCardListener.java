/*
 * Shares plate-number input through one lazily created instance. sendCard and sendAllCardInfo pass
 * their string arguments unchanged to every registered CarCardCallBack, in registration order.
 */
package com.example.zhangkai.autozb.listener;

import com.example.zhangkai.autozb.callback.CarCardCallBack;

import java.util.ArrayList;

/*车牌号监听*/
public class CarCardListener {
    public static CarCardListener listener;
    ArrayList<CarCardCallBack> backs = new ArrayList<>();

    public static CarCardListener getInstance(){
        if(listener == null){
            listener = new CarCardListener();
        }
        return listener;
    }
    public void addList(CarCardCallBack callBack){
        backs.add(callBack);
    }
    public void removeList(CarCardCallBack callBack){
        if(backs.contains(callBack)){
            backs.remove(callBack);
        }
    }
    public void sendCard(String sheng,String card){
        // The for-each throws ConcurrentModificationException if a callback adds or removes a
        // listener while this loop runs.
        for (CarCardCallBack callBack : backs) {
            callBack.getCard(sheng,card);
        }
    }
    //添加车牌回调
    public void sendAllCardInfo(String name,String cardSex,String carCard){
        for (CarCardCallBack callBack : backs) {
            callBack.getAllCardInfo(name,cardSex,carCard);
        }
    }

}
