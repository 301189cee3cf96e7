package ru.aldera.hivetaxidriverapp.data.network;

import retrofit2.Retrofit;
import ru.aldera.hivetaxidriverapp.data.network.rest.tinkoff.TinkoffApi;
import ru.aldera.hivetaxidriverapp.data.network.rest.stoplist.StopListApi;

/**
 * The fleet server's REST APIs, once the central server has listed it, and the bank's.
 */
public final class ApiProvider {
    private final NetworkManager network;

    public ApiProvider(NetworkManager network) {
        this.network = network;
    }

    /**
     * Builds a new API object on every call.
     */
    public TinkoffApi getTinkoffApi() {
        return network.acquiring().create(TinkoffApi.class);
    }

    /**
     * Null until the central server has listed a fleet server, so callers must check.
     */
    public StopListApi getStopListApi() {
        Retrofit fleet = network.fleet();
        return fleet == null ? null : fleet.create(StopListApi.class);
    }
}
