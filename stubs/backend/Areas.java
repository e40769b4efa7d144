package backend;

/**
 * The backend stand-in's areas: each registers its calls with the backend (one line each).
 */
class Areas {
    static void register(Backend backend) {
        new StartApi(backend);
        new AccountApi(backend);
        new VersionApi(backend);
        new RepairApi(backend);
        new HomeApi(backend);
        new SpikeApi(backend);
        new MineApi(backend);
        new MapApi(backend);
        new GarageApi(backend);
        new MaintenanceApi(backend);
        new EvaluateApi(backend);
        new CauseApi(backend);
        new PayApi(backend);
        new OrderApi(backend);
    }
}
