package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import androidx.appcompat.view.a;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import news.NewsItem;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarFleetNews;

/**
 * Reply handler for "CarFleet.news": the fleet's latest articles, newest first.
 */
public final class WSCarFleetNews extends WSMessage {

    public static void request(int count) {
        a.c(App.instance).sendRequest(new Request(count));
    }

    @SerializedName("result")
    List<NewsItem> result;

    @Override
    public void handle() {
        super.handle();
        if (result != null) App.instance.getComponent().hiveBus().post(new BusCarFleetNews(result));
    }

    private static final class Request extends WSRequest {

        private Request(int count) {
            super("CarFleet.news");
            params = new ParamsCount(count);
        }

        @Override
        public Class getHandlerClass() { return WSCarFleetNews.class; }

        private static final class ParamsCount extends Params {
            final int count;

            private ParamsCount(int count) {
                this.count = count;
            }
        }
    }
}
