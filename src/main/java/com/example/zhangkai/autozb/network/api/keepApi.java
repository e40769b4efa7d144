/*
 * Declares the app's HTTP contract with its backend as one Retrofit service interface. Retrofit
 * generates the implementation, and each method describes a single request, but a request is sent
 * only when the returned Call is executed or enqueued. The reply is converted into the bean named
 * in the Call's type argument. Several calls chain through their parameters: the car chooser goes
 * from brand to model to T to year to cars (firstBrandId, then modelId, t and year); a map session
 * passes a mapDataId to updateGuaJiData and endDaoHang; and maintenance, repair and seckill orders
 * are reused by id for detail, payment, cancel and refund calls. State is carried only by the
 * values callers pass in, above all the token.
 */
package com.example.zhangkai.autozb.network.api;

import com.example.zhangkai.autozb.network.bean.ALiBean;
import com.example.zhangkai.autozb.network.bean.ALiDiffBean;
import com.example.zhangkai.autozb.network.bean.ALiSpikePayBean;
import com.example.zhangkai.autozb.network.bean.ActivityPopBean;
import com.example.zhangkai.autozb.network.bean.AddSelfMaintenanceOrderBean;
import com.example.zhangkai.autozb.network.bean.AddSpikeOrderBean;
import com.example.zhangkai.autozb.network.bean.AddUserAddressBean;
import com.example.zhangkai.autozb.network.bean.AllCommentBean;
import com.example.zhangkai.autozb.network.bean.AllIncomeBean;
import com.example.zhangkai.autozb.network.bean.AllKmBean;
import com.example.zhangkai.autozb.network.bean.AllSpikellOrderBean;
import com.example.zhangkai.autozb.network.bean.AndroidVersionBean;
import com.example.zhangkai.autozb.network.bean.AreaOutBean;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceBean;
import com.example.zhangkai.autozb.network.bean.ArrivalServiceDetailsBean;
import com.example.zhangkai.autozb.network.bean.CancleReservationBean;
import com.example.zhangkai.autozb.network.bean.CarItemBean;
import com.example.zhangkai.autozb.network.bean.CaraageCarInfoBean;
import com.example.zhangkai.autozb.network.bean.ChangeAddressBean;
import com.example.zhangkai.autozb.network.bean.ChangeAgoPhoneBean;
import com.example.zhangkai.autozb.network.bean.ChangeNameBean;
import com.example.zhangkai.autozb.network.bean.ChangePhoneBean;
import com.example.zhangkai.autozb.network.bean.ChangeSexBean;
import com.example.zhangkai.autozb.network.bean.CheckCodeBean;
import com.example.zhangkai.autozb.network.bean.ChoseCarCapacityBean;
import com.example.zhangkai.autozb.network.bean.ChoseCarYearBean;
import com.example.zhangkai.autozb.network.bean.ChoseCarsBean;
import com.example.zhangkai.autozb.network.bean.CityOutBean;
import com.example.zhangkai.autozb.network.bean.CurrentKmAndIncomeBean;
import com.example.zhangkai.autozb.network.bean.DaoHangUniqueBean;
import com.example.zhangkai.autozb.network.bean.DefaultAddressBean;
import com.example.zhangkai.autozb.network.bean.DefaultPackageBean;
import com.example.zhangkai.autozb.network.bean.DeleteAddressBean;
import com.example.zhangkai.autozb.network.bean.DeleteCarBean;
import com.example.zhangkai.autozb.network.bean.DiscountCouponOutBean;
import com.example.zhangkai.autozb.network.bean.ExchangeCodeBean;
import com.example.zhangkai.autozb.network.bean.GarageCarBean;
import com.example.zhangkai.autozb.network.bean.GetAllAddressBean;
import com.example.zhangkai.autozb.network.bean.GetAreaBean;
import com.example.zhangkai.autozb.network.bean.GuaJiBean;
import com.example.zhangkai.autozb.network.bean.HomeActivityBean;
import com.example.zhangkai.autozb.network.bean.HomeCommentBean;
import com.example.zhangkai.autozb.network.bean.HomeIconBean;
import com.example.zhangkai.autozb.network.bean.HomeWeiXinBean;
import com.example.zhangkai.autozb.network.bean.IncomeBreakdownBean;
import com.example.zhangkai.autozb.network.bean.InsuranceCompanyBean;
import com.example.zhangkai.autozb.network.bean.KeepCarRecordBean;
import com.example.zhangkai.autozb.network.bean.LBannerBean;
import com.example.zhangkai.autozb.network.bean.LoginBean;
import com.example.zhangkai.autozb.network.bean.MaintenancePackageBean;
import com.example.zhangkai.autozb.network.bean.MaintenceFundMoneyBean;
import com.example.zhangkai.autozb.network.bean.NetAddressBean;
import com.example.zhangkai.autozb.network.bean.NextSingInMoney;
import com.example.zhangkai.autozb.network.bean.NoticeBean;
import com.example.zhangkai.autozb.network.bean.PrivilegeOrderBean;
import com.example.zhangkai.autozb.network.bean.ProductDetailBean;
import com.example.zhangkai.autozb.network.bean.ProvinceOutBean;
import com.example.zhangkai.autozb.network.bean.QuitOrderBean;
import com.example.zhangkai.autozb.network.bean.RegisterBean;
import com.example.zhangkai.autozb.network.bean.RepairRecordBean;
import com.example.zhangkai.autozb.network.bean.ReservationBean;
import com.example.zhangkai.autozb.network.bean.ReturnCauseBean;
import com.example.zhangkai.autozb.network.bean.SelectSpike;
import com.example.zhangkai.autozb.network.bean.SelfMaintenanceBean;
import com.example.zhangkai.autozb.network.bean.ServenKmBean;
import com.example.zhangkai.autozb.network.bean.ServiceOrderBean;
import com.example.zhangkai.autozb.network.bean.ServiceOrderDetailsBean;
import com.example.zhangkai.autozb.network.bean.ServiceShopBean;
import com.example.zhangkai.autozb.network.bean.ServiceShopDetailsBean;
import com.example.zhangkai.autozb.network.bean.SetCarsBean;
import com.example.zhangkai.autozb.network.bean.SetDefaultCarBean;
import com.example.zhangkai.autozb.network.bean.SetOrderBean;
import com.example.zhangkai.autozb.network.bean.SevenInComeBean;
import com.example.zhangkai.autozb.network.bean.SingInBean;
import com.example.zhangkai.autozb.network.bean.SingInRecordBean;
import com.example.zhangkai.autozb.network.bean.SpikeBean;
import com.example.zhangkai.autozb.network.bean.SpikeCommentBean;
import com.example.zhangkai.autozb.network.bean.SpikeDetailsBean;
import com.example.zhangkai.autozb.network.bean.SpikeDetalisOrderBean;
import com.example.zhangkai.autozb.network.bean.SpikeRequsetReturnBean;
import com.example.zhangkai.autozb.network.bean.StartGuaJiBean;
import com.example.zhangkai.autozb.network.bean.SubmitOrderNumberBean;
import com.example.zhangkai.autozb.network.bean.SubsidyOrderDetailsBean;
import com.example.zhangkai.autozb.network.bean.UnLockNowBean;
import com.example.zhangkai.autozb.network.bean.UpDataHeadImgBean;
import com.example.zhangkai.autozb.network.bean.UpLoadImgBean;
import com.example.zhangkai.autozb.network.bean.UseMaintenanceFundBean;
import com.example.zhangkai.autozb.network.bean.UserInfoBean;
import com.example.zhangkai.autozb.network.bean.VINCardBean;
import com.example.zhangkai.autozb.network.bean.VINInquireBean;
import com.example.zhangkai.autozb.network.bean.VerificationCodeBean;
import com.example.zhangkai.autozb.network.bean.WxPayBean;
import com.example.zhangkai.autozb.network.bean.WxPayDiffBean;
import com.example.zhangkai.autozb.network.bean.WxSpikePayBean;
import com.example.zhangkai.autozb.network.bean.XiaoBaoHistoryItemBean;
import com.example.zhangkai.autozb.network.bean.XiaoBapMapPopBean;
import com.example.zhangkai.autozb.network.bean.ZeroKeepPayBean;
import com.example.zhangkai.autozb.network.bean.ZeroSpikePayBean;
import com.example.zhangkai.autozb.network.bean.bannerBean;
import com.example.zhangkai.autozb.network.bean.keepFullOrderBean;
import com.example.zhangkai.autozb.network.bean.mapActivity;
import com.example.zhangkai.autozb.network.bean.phneIsExitBean;
import com.example.zhangkai.autozb.network.bean.setPassWord;
import com.example.zhangkai.autozb.network.bean.sortModelBean;
import com.example.zhangkai.autozb.network.bean.useDiscountCouponBean;
import com.example.zhangkai.autozb.network.response.BaseRsp;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface keepApi {


    /**
     * 清除车辆
     *
     * @return
     */
    @GET("yhUser/car/deleteCar")
    Call<DeleteCarBean> deleteCar(@Query("token") String token, @Query("carId") String carId);

    /**
     * 修改车辆
     *
     * @return
     */
    @FormUrlEncoded
    @POST("yhUser/car/changeCarInfo")
    Call<SetDefaultCarBean> changeCarInfo(@Field("token") String token, @Field("carId") String carId,
                                          @Field("km") String km, @Field("idCard") String idCard,
                                          @Field("lastKm") String lastKm, @Field("onRoadDate") String onRoadDate, @Field("lastDate") String lastDate);


    /**
     * 添加车辆
     *
     * @return
     */
    @POST("yhUser/car/setCar")
    Call<SetCarsBean> setCars(@Query("token") String token, @Query("carId") String carId,
                              @Query("cityName") String cityName, @Query("provinceName") String provinceName,
                              @Query("vin") String vin);

    /**
     * 切换默认车辆
     *
     * @return
     */
    @GET("yhUser/car/changeCar")
    Call<SetDefaultCarBean> setDefaultCar(@Query("token") String token, @Query("carId") String carId);

    /**
     * keep选择品牌
     *
     * @return
     */
    @GET("comming/firstBrand/getAllFirstBrand")
    Call<sortModelBean> getAllBrand();


    /**
     * keep获得第一批道 品牌
     *
     * @return
     */
    @GET("comming/model/getModelsByBrand")
    Call<CarItemBean> getCarItem(@Query("firstBrandId") String firstBrandId);

    /**
     * keep选择年份
     *
     * @return
     */
    @GET("comming/cars/getYear")
    Call<ChoseCarYearBean> getCarYear(@Query("modelId") String modelId, @Query("t") String t);


    /**
     * keep选车
     *
     * @return
     */
    @GET("comming/cars/getCars")
    Call<ChoseCarsBean> getCars(@Query("modelId") String modelId, @Query("t") String t, @Query("year") String year);

    /**
     * keep选车 t
     *
     * @return
     */
    @GET("comming/cars/getT")
    Call<ChoseCarCapacityBean> getCarCapacity(@Query("modelId") String modelId);

    /**
     * keep选择套餐
     *
     * @return
     */
    @GET("maintenance/package/getPackageMatch")
    Call<DefaultPackageBean> getDefultPackage(@Query("carId") String carId, @Query("flag") String flag,
                                              @Query("cityName") String cityName, @Query("provinceName") String provinceName,
                                              @Query("token") String token);

    /**
     * keep符合条件优惠券
     *
     * @return
     */
    @GET("discountCoupon/DiscountCoupon/payOrder")
    Call<keepFullOrderBean> payOrder(@Query("packagesId") String packagesId, @Query("carId") String carId, @Query("cityName") String cityName,
                                     @Query("provinceName") String provinceName, @Query("token") String token);


    /**
     * keep使用优惠券
     *
     * @return
     */
    @GET("discountCoupon/DiscountCoupon/useDiscountCoupon")
    Call<useDiscountCouponBean> useDiscountCoupon(@Query("packagesId") String packagesId, @Query("couponUserId") String couponUserId, @Query("cityName") String cityName,
                                                  @Query("provinceName") String provinceName, @Query("token") String token);

    /**
     * 是否使用保养基金支付
     *
     * @return
     */
    @GET("discountCoupon/DiscountCoupon/useMaintenanceFund")
    Call<UseMaintenanceFundBean> useMaintenanceFund(@Query("packagesId") String packagesId, @Query("token") String token);


    /**
     * Creates a user address by sending name, userPhone, address and token as a form-encoded POST
     * body, where Retrofit percent-encodes each value. The request carries no address id, so the
     * backend must assign one. updateUserAddress sends the same three fields and also needs
     * yhUserAddressId to name which record to change. If name, userPhone or address is null, that
     * field is dropped from the body instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("yhUser/yhUserAddress/addUserAddress")
    Call<AddUserAddressBean> addUserAddress(@Field("name") String name, @Field("userPhone") String userPhone,
                                            @Field("address") String address, @Field("token") String token);

    /**
     * 添加确认订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("maintenance/order/setOrder")
    Call<SetOrderBean> setOrder(@Field("packageId") String packageId, @Field("carId") String carId,
                                @Field("discountCouponId") String discountCouponId, @Field("shopId") String shopId,
                                @Field("makeDate") String makeDate, @Field("token") String token, @Field("pingtai") String pingtai,
                                @Field("linkPerson") String linkPerson, @Field("linkPhone") String linkPhone, @Field("maintenanceFundFlag") boolean maintenanceFundFlag);


    /**
     * 查询全部保养订单
     *
     * @return
     */
    @GET("maintenance/order/getMaintenanceOrderByStatus")
    Call<ArrivalServiceBean> getMaintenanceOrderByStatus(@Query("statusType") String statusType,
                                                         @Query("carId") String carId, @Query("token") String token);

    /**
     * 首页座驾
     *
     * @return
     */
    @GET("yhUser/car/getCarById")
    Call<CaraageCarInfoBean> getGarageCarInfo(@Query("token") String token, @Query("carId") String carId);


    /**
     * 车库
     *
     * @return
     */
    @GET("yhUser/car/getCarListByUserId")
    Call<GarageCarBean> getGarageCar(@Query("token") String token);


    /**
     * 保养订单补差价支付宝支付
     *
     * @return
     */
    @GET("maintenance/order/aLiAPPSetOrderDiff")
    Call<ALiDiffBean> aLiSetOrderDiff(@Query("orderId") String orderId, @Query("token") String token);


    /**
     * 查看是否有领取保养基金
     *
     * @return
     */
    @GET("yhUser/maintenanceFund/getUserMaintenanceFund")
    Call<MaintenceFundMoneyBean> getUserMaintenanceFund(@Query("token") String token);

    /**
     * 查看保养基金明细
     *
     * @return
     */
    @GET("yhUser/maintenanceFundRecord/getUserMaintenanceFundRecord")
    Call<IncomeBreakdownBean> getUserMaintenanceFundRecord(@Query("whereFrom") String whereFrom, @Query("recordType") String recordType,
                                                           @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("token") String token);


    /**
     * 小程序图标
     *
     * @return
     */
    @GET("comming/xcxIcon/getXCXIcon")
    Call<HomeWeiXinBean> getXCXIcon(@Query("cityName") String cityName, @Query("provinceName") String provinceName);

    /**
     * Sends shopId, orderId, date and token as a form-encoded POST to maintenance/order/makeOrder
     * and returns a ReservationBean. It takes an orderId that already exists rather than creating
     * one, unlike setOrder, whose fields hold no orderId. cancelMakeOrder posts the same orderId
     * with the token to maintenance/order/cancelMakeOrder. The date is passed as a plain String,
     * so the interface enforces no format and the caller must match what the backend expects.
     */
    @FormUrlEncoded
    @POST("maintenance/order/makeOrder")
    Call<ReservationBean> makeOrder(@Field("shopId") String shopId, @Field("orderId") String orderId, @Field("date") String date, @Field("token") String token);

    /**
     * 广告
     *
     * @return
     */
    @GET("comming/advertise/selectAdvertisePic")
    Call<LBannerBean> AdvertisePic(@Query("cityName") String cityName, @Query("provinceName") String provinceName);


    /**
     * 查询保养订单详情
     *
     * @return
     */
    @GET("maintenance/order/getOrderByOrderId")
    Call<ArrivalServiceDetailsBean> getOrderByOrderId(@Query("orderId") String orderId, @Query("token") String token);

    /**
     * 保养记录
     *
     * @return
     */
    @GET("yhUser/car/getBYJL")
    Call<KeepCarRecordBean> getBYJL(@Query("carId") String carId, @Query("token") String token);


    /**
     * 查询保养店
     *
     * @return
     */
    @GET("maintenance/package/getMaintenanceServiceShop")
    Call<ServiceShopBean> getMaintenanceServiceShop(@Query("carId") String carId, @Query("packageId") String packageId, @Query("cityName") String cityName, @Query("provinceName") String provinceName,
                                                    @Query("token") String token);

    /**
     * 获得具体保养店
     *
     * @return
     */
    @GET("maintenance/package/getMaintenanceServiceShopDetail")
    Call<ServiceShopDetailsBean> getMaintenanceServiceShopDetail(@Query("shopId") String shopId, @Query("token") String token);


    /**
     * 查询订单提醒
     *
     * @return
     */
    @GET("maintenance/order/getOrderTongZhi")
    Call<NoticeBean> getOrderTongZhi( @Query("token") String token);

    /**
     * 首页服务
     *
     * @return
     */
    @GET("comming/indexIcon/getMyIndexIcon")
    Call<HomeIconBean> getMyIndexIcon(@Query("type") int type);

    /**
     * 获得扫描公众号信息
     *
     * @return
     */
    @GET("yhUser/yhUser/getGongZhongHaoOpenId")
    Call<CancleReservationBean> getGongZhongHaoOpenId(@Query("token") String token);


    /**
     * 查询公众号二维码偶
     *
     * @return
     */
    @GET("yhUser/yhUser/getSelfCode")
    Call<ChangeAgoPhoneBean> getSelfCode(@Query("token") String token);

    /**
     * 微信登录
     *
     * @return
     */
    @GET("yhUser/yhUser/login")
    Call<LoginBean> login(@Query("phone") String phone, @Query("codeNum") String codeNum,
                          @Query("code") String code, @Query("t") String t, @Query("carId") String carId);

    /**
     * 验证码登录
     *
     * @return
     */
    @GET("tgyh/yhUser/login")
    Call<LoginBean> loginDynamic(@Query("phone") String phone, @Query("codeNum") String codeNum,
                                 @Query("code") String code, @Query("t") String t);


    /**
     * 取消预约
     *
     * @return
     */
    @FormUrlEncoded
    @POST("maintenance/order/cancelMakeOrder")
    Call<CancleReservationBean> cancelMakeOrder(@Field("orderId") String orderId, @Field("token") String token);

    /**
     * 退出保养订单
     *
     * @return
     */
    @GET("maintenance/order/quitOrder")
    Call<QuitOrderBean> quitOrder(@Query("orderId") String orderId, @Query("beacus") String beacus, @Query("token") String token);


    /**
     * 保存定位信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("map/mapData/setGuaJiData")
    Call<StartGuaJiBean> setGuaJiData(@Field("point") String point, @Field("address") String address,
                                      @Field("token") String token);

    /**
     * 根据停车点查询离用户最近的4s店
     *
     * @return
     */
    @GET("repair/repair/getRepairShop")
    Call<SelfMaintenanceBean> getRepairShop(@Query("carId") String carId, @Query("token") String token);

    /**
     * 获取用户信息
     *
     * @return
     */
    @GET("yhUser/yhUser/getUser")
    Call<UserInfoBean> getUserUnfo(@Query("token") String token);


    /**
     * 开始导航
     *
     * @return
     */
    @GET("map/mapData/startDaoHang")
    Call<DaoHangUniqueBean> startDaoHang(@Query("startPoint") String startPoint, @Query("endPoint") String endPoint,
                                         @Query("startAddress") String startAddress, @Query("endAddress") String endAddress,
                                         @Query("token") String token);

    /**
     * 结束导航
     *
     * @return
     */
    @Multipart
    @POST("map/mapData/endDaoHang")
    Call<GuaJiBean> endDaoHang(@Query("mapDataId") String mapDataId, @Query("km") String km,
                               @Part("mapJsonData") RequestBody mapJsonData,
                               @Query("token") String token);

    /**
     * 更新骑行数据
     *
     * @return
     */
    @Multipart
    @POST("map/mapData/updateGuaJiData")
    Call<GuaJiBean> updateGuaJiData(@Query("mapDataId") String mapDataId, @Query("point") String point,
                                    @Query("address") String address, @Query("km") String km,
                                    @Part("mapJsonData") RequestBody mapJsonData,
                                    @Query("token") String token);

    /**
     * 获得总共骑行里
     *
     * @return
     */
    @GET("map/mapData/getAllKM")
    Call<AllKmBean> getAllKM(@Query("token") String token);

    /**
     * 获得七天骑行里程
     *
     * @return
     */
    @GET("map/mapData/getKMSevenDay")
    Call<ServenKmBean> getKMSevenDay(@Query("token") String token);

    /**
     * 获得总共骑行里金额
     *
     * @return
     */
    @GET("map/mapData/getAllAmount")
    Call<AllIncomeBean> getAllAmount(@Query("token") String token);


    /**
     * 获得七天金额
     *
     * @return
     */
    @GET("map/mapData/getAmountSevenDay")
    Call<SevenInComeBean> getAmountSevenDay(@Query("token") String token);

    /**
     * 获得小宝活动
     *
     * @return
     */
    @GET("comming/showcase/selectShowcase")
    Call<HomeActivityBean> selectShowcase(@Query("cityName") String cityName, @Query("provinceName") String provinceName);


    /**
     * 获得优惠券
     *
     * @return
     */
    @GET("discountCoupon/DiscountCoupon/getMyDiscountCoupon")
    Call<DiscountCouponOutBean> getMyDiscountCoupon(@Query("token") String token);


    /**
     * 获得原因
     *
     * @return
     */
    @GET("comming/cause/getCause")
    Call<ReturnCauseBean> getCause(@Query("causeType") String causeType, @Query("token") String token);


    /**
     * 获得历史纪录
     *
     * @return
     */
    @GET("map/mapData/getMapData")
    Call<XiaoBaoHistoryItemBean> getMapData(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                            @Query("token") String token);

    /**
     * Changes a saved address by form-POSTing the same name, userPhone and address fields as
     * addUserAddress, plus the yhUserAddressId that picks the record, and the token. The reply is
     * parsed as DeleteAddressBean, the same type used by delUserAddress and changeDefultAddress.
     * Any change to that bean's fields therefore affects all three calls. Argument order matters:
     * every parameter is a String, so swapping address and yhUserAddressId still compiles but
     * sends the wrong values.
     */
    @FormUrlEncoded
    @POST("yhUser/yhUserAddress/updateUserAddress")
    Call<DeleteAddressBean> updateUserAddress(@Field("name") String name, @Field("userPhone") String userPhone,
                                              @Field("address") String address, @Field("yhUserAddressId") String yhUserAddressId,
                                              @Field("token") String token);

    /**
     * Fetches the list of the token owner's addresses with a GET that carries only the token. The
     * bean it returns is GetAllAddressBean, which is distinct from the single-address
     * DefaultAddressBean used by getDefultAddress.
     */
    @GET("yhUser/yhUserAddress/getAllAddress")
    Call<GetAllAddressBean> getAllAddress(@Query("token") String token);

    /**
     * Asks for the token owner's default address with a GET. The request has no id, so the server
     * decides which address counts as the default. changeDefultAddress is the call that moves that
     * mark to another yhUserAddressId, so reading this after a change reflects the new choice only
     * once that request has finished.
     */
    @GET("yhUser/yhUserAddress/getDefultAddress")
    Call<DefaultAddressBean> getDefultAddress(@Query("token") String token);


    /**
     * Removes the address named by yhUserAddressId. It uses a GET, so both the id and the token go
     * in the URL query string and the request has no body. A null id would be left out of the
     * query entirely rather than sent as an empty value.
     */
    @GET("yhUser/yhUserAddress/delUserAddress")
    Call<DeleteAddressBean> delUserAddress(@Query("yhUserAddressId") String yhUserAddressId, @Query("token") String token);

    /**
     * 修改默认地址
     *
     * @return
     */
    @GET("yhUser/yhUserAddress/changeDefultAddress")
    Call<DeleteAddressBean> changeDefultAddress(@Query("yhUserAddressId") String yhUserAddressId, @Query("token") String token);


    /**
     * 查询城市
     *
     * @return
     */
    @GET("comming/xbCity/getAllXBCity")
    Call<GetAreaBean> getAllXBProvince();

    /**
     * 修改手机号码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("yhUser/yhUser/changePhone")
    Call<ChangePhoneBean> changePhone(@Field("phone") String phone, @Field("t") String t, @Field("code") String code
            , @Field("codeNum") String codeNum, @Field("token") String token);

    /**
     * 修改用户姓名
     *
     * @return
     */
    @FormUrlEncoded
    @POST("yhUser/yhUser/changeName")
    Call<ChangeNameBean> changeName(@Field("name") String name, @Field("token") String token);

    /**
     * 修改用户地址
     *
     * @return
     */
    @FormUrlEncoded
    @POST("yhUser/yhUser/changeAddress")
    Call<ChangeAddressBean> changeAddress(@Field("address") String address, @Field("token") String token);

    /**
     * 修改用户性别
     *
     * @return
     */
    @FormUrlEncoded
    @POST("yhUser/yhUser/changeSex")
    Call<ChangeSexBean> changeSex(@Field("sex") String sex, @Field("token") String token);


    /**
     * 查询省
     *
     * @return
     */
    @GET("comming/area/findAllProvince")
    Call<ProvinceOutBean> findAllProvince();


    /**
     * 查询市区
     *
     * @return
     */
    @GET("comming/area/findCityByProvinceCode")
    Call<CityOutBean> findCityByProvinceCode(@Query("provinceCode") String provinceCode);


    /**
     * 查询县
     *
     * @return
     */
    @GET("comming/area/findAreaByCityCode")
    Call<AreaOutBean> findAreaByCityCode(@Query("cityCode") String cityCode);

    /**
     * Sends phone, codeNum, code and t as query parameters to tgyh/yhUser/testCodeForPassword.
     * Unlike most calls here it passes no token, so it can be used before the user is logged in.
     * These are the same four parameters that loginDynamic and regedit take. The reply is parsed
     * as the generic BaseRsp rather than a dedicated bean, so callers read only the fields BaseRsp
     * declares.
     */
    @GET("tgyh/yhUser/testCodeForPassword")
    Call<BaseRsp> forgetPassword(@Query("phone") String phone, @Query("codeNum") String codeNum,
                                 @Query("code") String code, @Query("t") String t);


    /**
     * 服务记录
     *
     * @return
     */
    @GET("repair/repair/repairOrderByCarId")
    Call<RepairRecordBean> repairOrderByCarId(@Query("carId") String carId, @Query("token") String token);


    /**
     * 服务车企列表
     *
     * @return
     */
    @GET("repair/repair/getInsuranceCompany")
    Call<InsuranceCompanyBean> getInsuranceCompany(@Query("token") String token);


    /**
     * 服务车企列表下一级目录具体车辆
     *
     * @return
     */
    @GET("repair/repair/getRepairShopByInsurance")
    Call<SelfMaintenanceBean> getRepairShopByInsurance(@Query("insuranceCompanyId") String insuranceCompanyId,
                                                       @Query("carId") String carId, @Query("token") String token);


    /**
     * 自助维修
     *
     * @return
     */
    @Multipart
    @POST("repair/repair/autoMaintenance")
    Call<AddSelfMaintenanceOrderBean> autoMaintenance(@Query("carId") String carId,@Query("userName") String userName,@Query("userPhone") String userPhone,
                                                         @Query("shopId") String shopId,@Query("failureDescription") String failureDescription,
                                                         @Query("failurePhenomenon") String failurePhenomenon, @Query("vin") String vin,
                                                         @Query("makeTime") String makeTime,@Query("token") String token,@Part List<MultipartBody.Part> imgParts,
                                                      @Part MultipartBody.Part vidoe);


    /**
     * 车企报销
     *
     * @return
     */
    @Multipart
    @POST("repair/repair/accidentMaintenance")
    Call<AddSelfMaintenanceOrderBean> accidentMaintenance(@Query("carId") String carId,@Query("userName") String userName,@Query("userPhone") String userPhone,
                                                          @Query("shopId") String shopId,@Query("failureDescription") String failureDescription,
                                                          @Query("failurePhenomenon") String failurePhenomenon, @Query("insuranceCompanyId") String insuranceCompanyId,
                                                          @Query("insuranceNumber") String insuranceNumber,@Query("refereeName") String refereeName,
                                                          @Query("refereePhone") String refereePhone, @Query("lossAssessmentNumber") String lossAssessmentNumber,
                                                          @Query("personLiable") int personLiable,@Query("vin") String vin,@Query("makeTime") String makeTime,@Query("token") String token,@Part List<MultipartBody.Part> imgParts,
                                                     @Part MultipartBody.Part vidoe);


    /**
     * 服务订单
     *
     * @return
     */
    @GET("repair/repair/selectAllRepairOrder")
    Call<ServiceOrderBean> selectAllRepairOrder(@Query("token") String token);

    /**
     * 服务添加订单报销
     *
     * @return
     */
    @Multipart
    @POST("repair/repair/createRebateWelfareOrder")
    Call<AddSelfMaintenanceOrderBean> createRebateWelfareOrder(@Query("repairOrderId") String repairOrderId,
                                                               @Query("token") String token,
                                                               @Part List<MultipartBody.Part> imgParts);


    /**
     * 服务添加订单补贴
     *
     * @return
     */
    @Multipart
    @POST("repair/repair/createSubsidyWelfareOrder")
    Call<AddSelfMaintenanceOrderBean> createSubsidyWelfareOrder(@Query("repairOrderId") String repairOrderId,
                                                                @Query("token") String token,
                                                                @Part List<MultipartBody.Part> imgParts);


    /**
     * 服务
     *
     * @return
     */
    @GET("repair/repair/selectOneRepairOrder")
    Call<ServiceOrderDetailsBean> selectOneRepairOrder(@Query("repairOrderId") String repairOrderId, @Query("token") String token);


    /**
     * 保养订单申请退款
     *
     * @return
     */
    @FormUrlEncoded
    @POST("maintenance/order/userApplyRefund")
    Call<CancleReservationBean> userApplyRefund(@Field("orderId") String orderId, @Field("beacus") String beacus, @Field("token") String token);

    /**
     * 取消车企服务订单
     *
     * @return
     */
    @GET("repair/repair/cancelWelfareOrder")
    Call<CancleReservationBean> cancelWelfareOrder(@Query("welfareApplicationId") String welfareApplicationId, @Query("token") String token);


    /**
     * 服务补贴订单详情
     *
     * @return
     */
    @GET("repair/repair/subsidyWelfareOrderInformation")
    Call<SubsidyOrderDetailsBean> subsidyWelfareOrderInformation(@Query("repairOrderId") String repairOrderId, @Query("token") String token);


    /**
     * 服务报销订单详情
     *
     * @return
     */
    @GET("repair/repair/rebateWelfareOrderInformation")
    Call<SubsidyOrderDetailsBean> rebateWelfareOrderInformation(@Query("repairOrderId") String repairOrderId,
                                                                @Query("token") String token);

    /**
     * 取消服务订单
     *
     * @return
     */
    @GET("repair/repair/cancelRepairOrder")
    Call<CancleReservationBean> cancelRepairOrder(@Query("repairOrderId") String repairOrderId,
                                                  @Query("reasonOfCancel") String reasonOfCancel, @Query("token") String token);


    /**
     * 获取小宝意外注册地址事件
     *
     * @return
     */
    @GET("comming/windowPic/selectWindowPic")
    Call<XiaoBapMapPopBean> selectWindowPic();


    /**
     * 首页评论
     *
     * @return
     */
    @GET("comming/eval/selectEval")
    Call<HomeCommentBean> selectEval(@Query("count") int count, @Query("cityName") String cityName, @Query("provinceName") String provinceName);

    /**
     * Fetches the map sign-in activity with a GET that has no parameters and no token, so every
     * user receives the same result. The reply is parsed into the bean class mapActivity, whose
     * name is kept as it is declared.
     */
    @GET("map/mapSignActivity/selectMapActivity")
    Call<mapActivity> selectMapActivity();

    /**
     * Reads the sign-in history for the user identified by the token. The history is returned as a
     * SingInRecordBean. This call only reads data; it does not sign the user in, which is the job
     * of addMapActivitySign.
     */
    @GET("map/mapSignActivity/selectMapSignActivityRecord")
    Call<SingInRecordBean> selectMapSignActivityRecord(@Query("token") String token);

    /**
     * Records a sign-in for activityId with a GET that puts activityId and token in the query
     * string. The id is a plain String, so the interface checks neither its format nor whether it
     * is present, and a null id is simply left out of the request. Repeating the call sends the
     * same request again, and whether a repeat is accepted is decided by the server.
     */
    @GET("map/mapSignActivity/addMapActivitySign")
    Call<SingInBean> addMapActivitySign(@Query("activityId") String activityId, @Query("token") String token);


    /**
     * 添加评论
     *
     * @return
     */
    @Multipart
    @POST("yhUser/evaluate/addEvaluate")
    Call<UpLoadImgBean> addEvaluate(@Query("orderId") String orderId, @Query("grade") double grade,
                                    @Query("evaluateContent") String evaluateContent,
                                    @Query("cityName") String cityName, @Query("provinceName") String provinceName,
                                    @Query("token") String token
            , @Part List<MultipartBody.Part> imgParts);

    /**
     * 添加服务订单评论
     *
     * @return
     */
    @Multipart
    @POST("yhUser/evaluate/addRepairEvaluate")
    Call<UpLoadImgBean> addRepairEvaluate(@Query("orderId") String orderId, @Query("grade") double grade,
                                          @Query("evaluateContent") String evaluateContent, @Query("token") String token,
                                          @Part List<MultipartBody.Part> imgParts);

    /**
     * 添加秒杀订单评论
     *
     * @return
     */
    @Multipart
    @POST("yhUser/evaluate/addSeckillEvaluate")
    Call<SpikeCommentBean> addSeckillEvaluate(@Query("orderId") String orderId, @Query("grade") double grade,
                                              @Query("evaluateContent") String evaluateContent, @Query("token") String token,
                                              @Part List<MultipartBody.Part> imgParts);


    /**
     * Fetches one page of evaluations, filtered by productId, packagesId, shopId and evaluateType,
     * plus cityName and provinceName. findSpikeEvaluatePage uses the same path but sends
     * seckillPrimaryTableId instead of productId and no city or province, so changes to this
     * endpoint affect both. The parameters are pageSize then pageNum, the reverse of getMapData
     * and getUserMaintenanceFundRecord. Both are int, so swapped arguments still compile:
     * findEvaluatePage(..., 2, 10, ...) asks for a page size of 2 on page 10. Both are always
     * sent, even as zero.
     */
    @GET("yhUser/evaluate/findEvaluatePage")
    Call<AllCommentBean> findEvaluatePage(@Query("productId") String productId, @Query("packagesId") String packagesId,
                                          @Query("shopId") String shopId,
                                          @Query("evaluateType") String evaluateType, @Query("pageSize") int pageSize,
                                          @Query("pageNum") int pageNum, @Query("cityName") String cityName,
                                          @Query("provinceName") String provinceName);

    /**
     * 地图获得下一次获得金额
     *
     * @return
     */
    @GET("map/mapSignActivity/getNextMapSignActivityPrice")
    Call<NextSingInMoney> getNextMapSignActivityPrice(@Query("token") String token);


    /**
     * 获得当前里程和金额
     *
     * @return
     */
    @GET("map/mapData/getNowKmAndAmount")
    Call<CurrentKmAndIncomeBean> getNowKmAndAmount(@Query("token") String token);


    /**
     * 获取安卓版本
     *
     * @return
     */
    @GET("comming/version/getAndroidVersion")
    Call<AndroidVersionBean> getAndroidVersion();


    /**
     * 秒杀评论
     *
     * @return
     */
    @GET("yhUser/evaluate/findEvaluatePage")
    Call<AllCommentBean> findSpikeEvaluatePage(@Query("seckillPrimaryTableId") String seckillPrimaryTableId, @Query("packagesId") String packagesId,
                                               @Query("shopId") String shopId,
                                               @Query("evaluateType") String evaluateType, @Query("pageSize") int pageSize,
                                               @Query("pageNum") int pageNum);


    /**
     * 秒杀团购
     *
     * @return
     */
    @GET("seckill/newFrontSeckill/getSeckillProduct")
    Call<SpikeBean> getSeckillProduct(@Query("seckillClassId") String seckillClassId, @Query("token") String token);

    /**
     * 秒杀团购按照数量排序
     *
     * @return
     */
    @GET("seckill/newFrontSeckill/getSeckillProductByNumber")
    Call<SpikeBean> getSeckillProductByNumber(@Query("seckillClassId") String seckillClassId, @Query("direction") Integer direction);

    /**
     * 秒杀团购
     *
     * @return
     */
    @GET("seckill/newFrontSeckill/getOneSeckillProduct")
    Call<SpikeDetailsBean> getSeckillProductDetails(@Query("seckillPrimaryTableId") String seckillPrimaryTableId, @Query("token") String token);


    /**
     * 秒杀团购
     *
     * @return
     */
    @GET("seckill/newFrontSeckill/getSeckillProductByPrice")
    Call<SpikeBean> getSeckillProductByPrice(@Query("seckillClassId") String seckillClassId, @Query("direction") Integer direction);


    /**
     * 推荐秒杀
     *
     * @return
     */
    @GET("yhUser/maintenanceFund/getRecommendSeckill")
    Call<SpikeBean> getRecommendSeckill(@Query("token") String token);


    /**
     * 提交订单
     *
     * @return
     */
    @FormUrlEncoded
    @POST("seckill/seckill/addSeckillOrder")
    Call<AddSpikeOrderBean> addSeckillOrder(@Field("seckillId") String seckillId, @Field("productNumber") String productNumber,
                                            @Field("userName") String userName, @Field("userPhone") String userPhone,
                                            @Field("pickUpId") String pickUpId, @Field("distributionType") String distributionType,
                                            @Field("userAddr") String userAddr, @Field("useMaintenanceFund") int useMaintenanceFund,
                                            @Field("token") String token);


    /**
     * 手机号是否已存在
     *
     * @return
     */
    @GET("yhUser/yhUser/phoneExists")
    Call<phneIsExitBean> phoneExists(@Query("phone") String phone);


    /**
     * 注册
     *
     * @return
     */
    @POST("tgyh/yhUser/regedit")
    Call<RegisterBean> regedit(@Query("phone") String phone, @Query("codeNum") String codeNum,
                               @Query("code") String code, @Query("t") String t);

    /**
     * 设置密码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("tgyh/yhUser/setPassword")
    Call<setPassWord> setPassword(@Field("password") String password, @Field("token") String token);

    /**
     * 首页轮播图
     *
     * @return
     */
    @GET("comming/img/queryAllBannerImage")
    Call<bannerBean> queryAllBannerImage(@Query("type") String type, @Query("cityName") String cityName, @Query("provinceName") String provinceName);


    /**
     * 验证码
     *
     * @return
     */
    @GET("comming/code/getCode")
    Call<VerificationCodeBean> getcode(@Query("phone") String phone, @Query("type") int type);


    /**
     * 获取自提点
     *
     * @return
     */
    @GET("seckill/seckill/queryPickUpStation")
    Call<NetAddressBean> queryPickUpStation(@Query("areaCode") String areaCode, @Query("token") String token);


    /**
     * 查看自己订单
     *
     * @return
     */
    @GET("seckill/seckill/queryAllSeckillOrder")
    Call<AllSpikellOrderBean> queryAllSeckillOrder(@Query("token") String token);


    /**
     * 提交Code
     *
     * @return
     */
    @GET("seckill/seckill/userGoodsCode")
    Call<SubmitOrderNumberBean> userGoodsCode(@Query("orderId") String orderId, @Query("userSendCode") String userSendCode,
                                              @Query("token") String token);


    /**
     * 查看订单详情
     *
     * @return
     */
    @GET("seckill/seckill/selectOneProductOrder")
    Call<SpikeDetalisOrderBean> querySpikeOrderDetails(@Query("orderId") String orderId, @Query("token") String token);


    /**
     * 秒杀产品订单支付宝支付
     *
     * @return
     */
    @GET("seckill/seckill/aLiAPPSetOrder")
    Call<ALiSpikePayBean> aLiSpikePay(@Query("productOrderId") String productOrderId, @Query("token") String token);


    /**
     * 获得秒杀ID申请退款
     *
     * @return
     */
    @Multipart
    @POST("seckill/seckill/torefund")
    Call<SpikeRequsetReturnBean> SpikeRequestRefund(@Query("orderId") String orderId, @Query("goodsType") String goodsType,
                                                    @Query("refundType") String refundType, @Query("because") String because,
                                                    @Query("token") String token, @Part List<MultipartBody.Part> imgParts);


    /**
     * 获得秒杀产品订单支付微信
     *
     * @return
     */
    @GET("seckill/seckill/wxAppPaySetOrder")
    Call<WxSpikePayBean> wxAppSpikePay(@Query("productOrderId") String productOrderId, @Query("ip") String ip,
                                       @Query("token") String token);

    /**
     * 保养订单微信支付
     *
     * @return
     */
    @GET("maintenance/order/wxAppPaySetOrder")
    Call<WxPayBean> getWXPay(@Query("orderId") String orderId, @Query("ip") String ip,
                             @Query("token") String token);

    /**
     * 保养订单补差价微信支付
     *
     * @return
     */
    @GET("maintenance/order/wxAppPaySetOrderDiff")
    Call<WxPayDiffBean> wxAppPaySetOrderDiff(@Query("orderId") String orderId, @Query("ip") String ip,
                                             @Query("token") String token);

    /**
     * 保养订单支付宝支付
     *
     * @return
     */
    @GET("maintenance/order/aLiAPPSetOrder")
    Call<ALiBean> getALiPay(@Query("orderId") String orderId, @Query("token") String token);


    /**
     * 0元活动支付
     *
     * @return
     */
    @FormUrlEncoded
    @POST("maintenance/order/payZeroOrder")
    Call<ZeroKeepPayBean> payKeepZeroOrder(@Field("orderId") String orderId, @Field("token") String token);


    /**
     * 0元活动支付
     *
     * @return
     */
    @GET("seckill/seckill/payZeroOrder")
    Call<ZeroSpikePayBean> paySpikeZeroOrder(@Query("productOrderId") String productOrderId, @Query("token") String token);


    /**
     * 取消秒杀订单
     *
     * @return
     */
    @GET("seckill/seckill/cancelSeckillOrder")
    Call<ReturnCauseBean> cancelSeckillOrder(@Query("cancelBecause") String cancelBecause, @Query("orderId") String orderId, @Query("token") String token);


    /**
     * VIN码识别
     *
     * @return
     */
    @GET("modelData/interface/vinDistinguish")
    Call<VINInquireBean> vinDistinguish(@Query("vin") String vin);

    /**
     * 图像检测代码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("comming/ocr/transImg")
    Call<VINCardBean> vinImageUpLoad(@Field("str") String str, @Field("token") String token);

    /**
     * 查询秒杀分类
     *
     * @return
     */
    @GET("seckill/seckill/selectSeckillClass")
    Call<SelectSpike> selectSeckillClass();

    /**
     * 首页活动弹窗
     *
     * @return
     */
    @GET("comming/popUp/selectPopUp")
    Call<ActivityPopBean> selectPopUp(@Query("cityName") String cityName, @Query("provinceName") String provinceName);

    /**
     * @return
     * @查询优惠券兑换
     */
    @FormUrlEncoded
    @POST("/discountCoupon/DiscountCoupon/getDiscountCouponByExchangeCode")
    Call<ExchangeCodeBean> getDiscountCouponByExchangeCode(@Field("exchangeCode") String exchangeCode, @Field("token") String token);

    /**
     * 校验验证码
     *
     * @return
     */
    @GET("yhUser/yhUser/testCode")
    Call<CheckCodeBean> testCode(@Query("phone") String phone, @Query("codeNum") String codeNum,
                                 @Query("code") String code, @Query("t") String t, @Query("token") String token);


    /**
     * 立即解锁
     *
     * @return
     */
    @GET("maintenance/order/unLock")
    Call<UnLockNowBean> unLockImmediately(@Query("orderId") String orderId, @Query("token") String token);


    /**
     * 查询单个套餐
     *
     * @return
     */
    @GET("maintenance/package/getMaintenancePackage")
    Call<MaintenancePackageBean> getMaintenancePackage(@Query("packageId") String packageId, @Query("token") String token);


    /**
     * 查询单个产品
     *
     * @return
     */
    @GET("maintenance/package/getMaintenanceServiceProductDetail")
    Call<ProductDetailBean> getMaintenanceServiceProductDetail(@Query("productId") String productId
            , @Query("token") String token);

    /**
     * 头像修改
     *
     * @return
     */
    @Multipart
    @POST("yhUser/yhUser/changeHeadImg")
    Call<UpDataHeadImgBean> UpHeadImg(@Part MultipartBody.Part file, @Query("token") String token);

    /**
     * 查询全部特权订单
     *
     * @return
     */
    @GET("privilege/Privilege/seleteAllPrivilegeOrder")
    Call<PrivilegeOrderBean> seleteAllPrivilegeOrder(@Query("token") String token);
}
