package ru.aldera.hivetaxidriverapp.data.network;

import retrofit2.Retrofit;
import ru.aldera.hivetaxidriverapp.data.network.rest.stoplist.StopListApi;

/**
 * The fleet server's REST APIs, once the central server has listed it.
 */
public final class ApiProvider {
    private final NetworkManager network;

    public ApiProvider(NetworkManager network) {
        this.network = network;
    }

    public StopListApi getStopListApi() {
        Retrofit fleet = network.fleet();
        return fleet == null ? null : fleet.create(StopListApi.class);
    }
}
