/*
 * Serves the garage calls through handlers that the constructor registers on the shared Backend,
 * reading and changing its JSON arrays in place, so a change made by one call shows in later ones.
 * Most user calls first look up the user by token, then find the car among that user's rows in
 * cars. The catalogue calls narrow from first brand to brand, model, engine capacity, year and
 * catalogue car. VIN look-up matches the VIN's first eight characters and a year taken from its
 * tenth, and photo recognition reads the VIN from a barcode with ZXing.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/**
 * The backend stand-in's garage: the users' cars (yhUser/car/*: list, default car, delete, edit,
 * add, details, maintenance records), the car catalogue the add-car screens walk (comming/firstBrand,
 * comming/model, comming/cars: brand, model, engine capacity, year, car), the VIN look-up
 * (modelData/interface/vinDistinguish) and the VIN photo recognition (comming/ocr/transImg).
 * Data: cars (each user's cars, fields as the beans name them), firstBrands, carBrands, carModels,
 * catalogCars (with the VIN prefix of each catalogue car) and carKeepRecords.
 */
class GarageApi {
    /** Model-year code at the VIN's 10th position. */
    private static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY123456789";
    private static final int YEAR_CODE_BASE = 2010;
    /** A whole plate: province, letter, then five or six letters and digits. */
    private static final String PLATE = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9挂学警港澳]{5,6}";

    private final Backend backend;

    GarageApi(Backend backend) {
        this.backend = backend;
        backend.route("yhUser/car/getCarListByUserId", this::carList);
        backend.route("yhUser/car/changeCar", this::changeCar);
        backend.route("yhUser/car/deleteCar", this::deleteCar);
        backend.route("yhUser/car/changeCarInfo", this::changeCarInfo);
        backend.route("yhUser/car/setCar", this::setCar);
        backend.route("yhUser/car/getCarById", this::carById);
        backend.route("yhUser/car/getBYJL", this::keepRecords);
        backend.route("comming/firstBrand/getAllFirstBrand", this::allFirstBrand);
        backend.route("comming/model/getModelsByBrand", this::modelsByBrand);
        backend.route("comming/cars/getT", this::capacities);
        backend.route("comming/cars/getYear", this::years);
        backend.route("comming/cars/getCars", this::catalogCars);
        backend.route("modelData/interface/vinDistinguish", this::vinDistinguish);
        backend.route("comming/ocr/transImg", this::transImg);
    }

    // ---- the user's cars ----

    /** The user's cars; resultType 1001 (and no list) when the garage is empty. */
    private Object carList(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject car : carsOf(user)) {
            list.add(car);
        }
        JsonObject result = Backend.ok();
        if (list.size() == 0) {
            result.addProperty("resultType", 1001);
            result.addProperty("resultMsg", "车库暂无车辆");
            return result;
        }
        return Backend.with(result, "carList", list);
    }

    /** Makes the car the user's default (status 1) and every other car of theirs not (0). */
    private Object changeCar(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject chosen = ownCar(user, req.param("carId"));
        if (chosen == null) {
            return Backend.fail("车辆不存在");
        }
        for (JsonObject car : carsOf(user)) {
            car.addProperty("status", car == chosen ? 1 : 0);
        }
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "默认车辆设置成功");
        return Backend.with(result, "car", carState(chosen));
    }

    /** Removes the car; when it was the default, the user's first remaining car becomes it. */
    private Object deleteCar(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject car = ownCar(user, req.param("carId"));
        if (car == null) {
            return Backend.fail("车辆不存在");
        }
        backend.array("cars").remove(car);
        List<JsonObject> left = carsOf(user);
        if (car.get("status").getAsInt() == 1 && !left.isEmpty()) {
            left.get(0).addProperty("status", 1);
        }
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "删除成功");
        return result;
    }

    /**
     * Saves the fields sent (mileage, plate, last maintenance mileage and date, date on the road);
     * a plate is kept only when whole, and can no longer change once the car has orders
     * (modifyFlag 1).
     */
    private Object changeCarInfo(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject car = ownCar(user, req.param("carId"));
        if (car == null) {
            return Backend.fail("车辆不存在");
        }
        String idCard = req.param("idCard");
        if (idCard != null && !idCard.matches(PLATE)) {
            // the cards send the province prefix alone while no plate has been typed: nothing to keep
            idCard = null;
        }
        if (idCard != null && car.get("modifyFlag").getAsInt() == 1 && !idCard.equals(Backend.str(car, "idCard"))) {
            return Backend.fail("该车已下过订单，车牌号不可更改");
        }
        if (idCard != null) {
            car.addProperty("idCard", idCard);
        }
        for (String field : new String[]{"km", "lastKm", "onRoadDate", "lastDate"}) {
            if (req.param(field) != null) {
                car.addProperty(field, req.param(field));
            }
        }
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "保存成功");
        return Backend.with(result, "car", carState(car));
    }

    /**
     * Adds a catalogue car to the user's garage as a new car (its own id), with the VIN when one is
     * sent; the user's first car becomes the default.
     */
    private Object setCar(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject catalogCar = backend.find("catalogCars", "carId", req.param("carId"));
        if (catalogCar == null) {
            return Backend.fail("车型不存在");
        }
        JsonObject model = backend.find("carModels", "id", Backend.str(catalogCar, "modelId"));
        JsonObject brand = backend.find("carBrands", "id", Backend.str(model, "brandId"));
        JsonObject firstBrand = backend.find("firstBrands", "id", Backend.str(brand, "firstBrandId"));
        JsonObject car = new JsonObject();
        car.addProperty("carId", String.valueOf(backend.nextId("car")));
        car.addProperty("userId", user.get("userId").getAsString());
        car.addProperty("catalogCarId", Backend.str(catalogCar, "carId"));
        car.addProperty("name", Backend.str(model, "model") + " " + Backend.str(catalogCar, "name"));
        car.addProperty("img", Backend.str(firstBrand, "logo"));
        car.addProperty("brand", Backend.str(firstBrand, "firstBrand"));
        car.addProperty("brandShow", Backend.str(brand, "brandShow"));
        car.addProperty("year", Backend.str(catalogCar, "year"));
        car.addProperty("t", Backend.str(catalogCar, "t"));
        String vin = req.param("vin");
        if (vin != null && !vin.isEmpty()) {
            car.addProperty("vin", vin.toUpperCase());
        }
        car.addProperty("status", carsOf(user).isEmpty() ? 1 : 0);
        car.addProperty("modifyFlag", 0);
        car.addProperty("cityName", req.param("cityName"));
        car.addProperty("provinceName", req.param("provinceName"));
        backend.array("cars").add(car);
        JsonObject added = new JsonObject();
        added.addProperty("carId", Backend.str(car, "carId"));
        added.addProperty("name", Backend.str(car, "name"));
        JsonObject result = Backend.ok();
        result.addProperty("resultMsg", "添加成功");
        return Backend.with(result, "car", added);
    }

    /** One of the user's cars with its maintenance figures. */
    private Object carById(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject car = ownCar(user, req.param("carId"));
        if (car == null) {
            return Backend.fail("车辆不存在");
        }
        return Backend.with(Backend.ok(), "car", car.deepCopy());
    }

    /** The maintenance records of one of the user's cars, newest first. */
    private Object keepRecords(Backend.Req req) {
        JsonObject user = backend.user(req.param("token"));
        if (user == null) {
            return Backend.fail("请先登录");
        }
        JsonObject car = ownCar(user, req.param("carId"));
        if (car == null) {
            return Backend.fail("车辆不存在");
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : backend.array("carKeepRecords")) {
            if (e.getAsJsonObject().get("carId").getAsString().equals(Backend.str(car, "carId"))) {
                records.add(e.getAsJsonObject());
            }
        }
        Collections.sort(records, (x, y) -> Long.compare(y.get("serverDate").getAsLong(), x.get("serverDate").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject record : records) {
            JsonObject row = new JsonObject();
            row.addProperty("serverDate", record.get("serverDate").getAsLong());
            row.addProperty("lastKm", Backend.str(record, "lastKm"));
            JsonObject carOfRow = new JsonObject();
            carOfRow.addProperty("nextKM", Backend.str(car, "nextKM"));
            row.add("car", carOfRow);
            JsonObject shop = new JsonObject();
            shop.addProperty("shopName", Backend.str(record, "shopName"));
            row.add("shop", shop);
            JsonArray projects = new JsonArray();
            for (JsonElement name : record.getAsJsonArray("projects")) {
                JsonObject type = new JsonObject();
                type.add("name", name);
                JsonObject project = new JsonObject();
                project.add("projectType", type);
                projects.add(project);
            }
            row.add("projectList", projects);
            list.add(row);
        }
        return Backend.with(Backend.ok(), "shopOrderList", list);
    }

    // ---- the catalogue ----

    private Object allFirstBrand(Backend.Req req) {
        return Backend.with(Backend.ok(), "brandList", backend.array("firstBrands").deepCopy());
    }

    /** The models of a first-level brand, grouped by its sub-brands (those that have models). */
    private Object modelsByBrand(Backend.Req req) {
        JsonObject firstBrand = backend.find("firstBrands", "id", req.param("firstBrandId"));
        if (firstBrand == null) {
            return Backend.fail("品牌不存在");
        }
        JsonArray brandList = new JsonArray();
        for (JsonObject brand : where("carBrands", "firstBrandId", Backend.str(firstBrand, "id"))) {
            JsonArray modelList = new JsonArray();
            for (JsonObject model : where("carModels", "brandId", Backend.str(brand, "id"))) {
                JsonObject m = new JsonObject();
                m.addProperty("id", Backend.str(model, "id"));
                m.addProperty("model", Backend.str(model, "model"));
                modelList.add(m);
            }
            if (modelList.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("brandShow", Backend.str(brand, "brandShow"));
                group.add("modelList", modelList);
                brandList.add(group);
            }
        }
        JsonObject head = new JsonObject();
        head.addProperty("logo", Backend.str(firstBrand, "logo"));
        head.addProperty("firstBrand", Backend.str(firstBrand, "firstBrand"));
        JsonObject result = Backend.with(Backend.ok(), "firstBrand", head);
        return Backend.with(result, "brandList", brandList);
    }

    /** The engine capacities of a model, in order. */
    private Object capacities(Backend.Req req) {
        JsonObject result = modelResult(req.param("modelId"));
        if (!result.get("resultFlag").getAsBoolean()) {
            return result;
        }
        TreeSet<String> ts = new TreeSet<>();
        for (JsonObject car : where("catalogCars", "modelId", req.param("modelId"))) {
            ts.add(Backend.str(car, "t"));
        }
        return Backend.with(result, "tList", new ArrayList<>(ts));
    }

    /** The model years of a model with the given capacity, newest first. */
    private Object years(Backend.Req req) {
        JsonObject result = modelResult(req.param("modelId"));
        if (!result.get("resultFlag").getAsBoolean()) {
            return result;
        }
        TreeSet<String> years = new TreeSet<>(Collections.reverseOrder());
        for (JsonObject car : where("catalogCars", "modelId", req.param("modelId"))) {
            if (Backend.str(car, "t").equals(req.param("t"))) {
                years.add(Backend.str(car, "year"));
            }
        }
        JsonObject model = backend.find("carModels", "id", req.param("modelId"));
        JsonObject brand = backend.find("carBrands", "id", Backend.str(model, "brandId"));
        JsonObject firstBrand = new JsonObject();
        firstBrand.addProperty("firstBrand", Backend.str(backend.find("firstBrands", "id", Backend.str(brand, "firstBrandId")), "firstBrand"));
        result.add("firstBrand", firstBrand);
        result.addProperty("t", req.param("t"));
        return Backend.with(result, "yearList", new ArrayList<>(years));
    }

    /** The catalogue cars of a model, capacity and year. */
    private Object catalogCars(Backend.Req req) {
        JsonObject result = modelResult(req.param("modelId"));
        if (!result.get("resultFlag").getAsBoolean()) {
            return result;
        }
        JsonArray list = new JsonArray();
        for (JsonObject car : where("catalogCars", "modelId", req.param("modelId"))) {
            if (Backend.str(car, "t").equals(req.param("t")) && Backend.str(car, "year").equals(req.param("year"))) {
                JsonObject row = new JsonObject();
                row.addProperty("carId", Backend.str(car, "carId"));
                row.addProperty("name", Backend.str(car, "name"));
                row.addProperty("t", Backend.str(car, "t"));
                list.add(row);
            }
        }
        return Backend.with(result, "carList", list);
    }

    /** The envelope with the model and its brand, or a failure for an unknown model. */
    private JsonObject modelResult(String modelId) {
        JsonObject model = backend.find("carModels", "id", modelId);
        if (model == null) {
            return Backend.fail("车型不存在");
        }
        JsonObject brandRow = backend.find("carBrands", "id", Backend.str(model, "brandId"));
        JsonObject brand = new JsonObject();
        brand.addProperty("logo", Backend.str(backend.find("firstBrands", "id", Backend.str(brandRow, "firstBrandId")), "logo"));
        brand.addProperty("brandShow", Backend.str(brandRow, "brandShow"));
        JsonObject m = new JsonObject();
        m.addProperty("id", Backend.str(model, "id"));
        m.addProperty("model", Backend.str(model, "model"));
        JsonObject result = Backend.with(Backend.ok(), "brand", brand);
        return Backend.with(result, "model", m);
    }

    // ---- VIN ----

    /**
     * The catalogue cars a VIN names: its first eight characters (maker and vehicle description)
     * match a catalogue car's VIN prefix and its tenth the car's model year.
     */
    private Object vinDistinguish(Backend.Req req) {
        String vin = req.param("vin") == null ? "" : req.param("vin").trim().toUpperCase();
        if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
            return Backend.fail("车架号格式不正确");
        }
        int code = YEAR_CODES.indexOf(vin.charAt(9));
        String year = code < 0 ? "" : String.valueOf(YEAR_CODE_BASE + code);
        JsonArray list = new JsonArray();
        for (JsonElement e : backend.array("catalogCars")) {
            JsonObject car = e.getAsJsonObject();
            if (vin.startsWith(Backend.str(car, "vinPrefix")) && Backend.str(car, "year").equals(year)) {
                JsonObject model = backend.find("carModels", "id", Backend.str(car, "modelId"));
                JsonObject brand = backend.find("carBrands", "id", Backend.str(model, "brandId"));
                JsonObject row = new JsonObject();
                row.addProperty("carId", Backend.str(car, "carId"));
                row.addProperty("name", Backend.str(brand, "brandShow") + " " + Backend.str(model, "model") + " " + Backend.str(car, "name"));
                list.add(row);
            }
        }
        if (list.size() == 0) {
            return Backend.fail("未查询到该车架号对应的车型");
        }
        return Backend.with(Backend.ok(), "carList", list);
    }

    /**
     * Reads the VIN from the photo sent (Base64 JPEG) by the barcode printed on VIN plates and
     * registration cards; resultFlag is the string "true" with genRes when a VIN was read.
     */
    private Object transImg(Backend.Req req) throws Exception {
        JsonObject result = new JsonObject();
        result.addProperty("resultFlag", "false");
        if (backend.user(req.param("token")) == null || req.param("str") == null) {
            result.addProperty("resultMsg", "请先登录");
            return result;
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(req.param("str"))));
        if (image == null) {
            result.addProperty("resultMsg", "图片无法识别");
            return result;
        }
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        String text;
        try {
            text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))), hints).getText().trim().toUpperCase();
        } catch (NotFoundException e) {
            text = "";
        }
        if (!text.matches("[A-HJ-NPR-Z0-9]{17}")) {
            result.addProperty("resultMsg", "未识别到车架号");
            return result;
        }
        result.addProperty("resultFlag", "true");
        result.addProperty("resultMsg", "识别成功");
        result.addProperty("genRes", text);
        return result;
    }

    // ---- look-ups ----

    private List<JsonObject> carsOf(JsonObject user) {
        return where("cars", "userId", user.get("userId").getAsString());
    }

    private JsonObject ownCar(JsonObject user, String carId) {
        for (JsonObject car : carsOf(user)) {
            if (Backend.str(car, "carId").equals(carId)) {
                return car;
            }
        }
        return null;
    }

    /** The fields of SetDefaultCarBean.CarBean. */
    private static JsonObject carState(JsonObject car) {
        JsonObject state = new JsonObject();
        state.add("modifyFlag", car.get("modifyFlag"));
        state.add("idCard", car.get("idCard"));
        state.add("km", car.get("km"));
        return state;
    }

    private List<JsonObject> where(String key, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : backend.array(key)) {
            if (value != null && value.equals(Backend.str(e.getAsJsonObject(), field))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }
}
