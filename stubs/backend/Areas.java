package backend;

/**
 * The backend stand-in's areas: each registers its calls with the backend (one line each).
 */
class Areas {
    static void register(Backend b) {
        new StartApi(b);
        new AccountApi(b);
        new VersionApi(b);
        new RepairApi(b);
        new HomeApi(b);
        new SpikeApi(b);
        new MineApi(b);
        new MapApi(b);
        new GarageApi(b);
        new MaintenanceApi(b);
        new EvaluateApi(b);
        new CauseApi(b);
        new PayApi(b);
        new OrderApi(b);
    }
}
