package backend;

/**
 * The backend stand-in's areas: each registers its calls with the backend (one line each).
 */
class Areas {
    static void register(Backend b) {
        new StartApi(b);
        new MapApi(b);
        new AccountApi(b);
    }
}
