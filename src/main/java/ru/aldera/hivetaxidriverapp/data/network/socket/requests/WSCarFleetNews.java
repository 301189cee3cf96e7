/*
 * Fetches pages of fleet news and posts them. request(count) asks for the newest items, and
 * request(count, olderThan) passes a date string to get the page further back. Neither returns the
 * id. handle() posts only when the reply carried a result, so a reply without one ends with just
 * the log from WSMessage.handle().
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import news.NewsItem;
import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.data.network.socket.AppSocket;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSMessage;
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest;
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarFleetNews;

/**
 * Reply handler for "CarFleet.news": the fleet's latest articles, newest first; with a date, those
 * older than it (the next page).
 */
public final class WSCarFleetNews extends WSMessage {

    /**
     * Same as passing null for olderThan: the params carry no date, and the page starts from the
     * newest item.
     */
    public static void request(int count) {
        request(count, null);
    }

    public static void request(int count, String olderThan) {
        AppSocket.of(App.instance).sendRequest(new Request(count, olderThan));
    }

    @SerializedName("result")
    List<NewsItem> result;

    @Override
    public void handle() {
        super.handle();
        if (result != null) App.instance.getComponent().hiveBus().post(new BusCarFleetNews(result));
    }

    private static final class Request extends WSRequest {

        private Request(int count, String olderThan) {
            super("CarFleet.news");
            params = new ParamsCount(count, olderThan);
        }

        @Override
        public Class getHandlerClass() { return WSCarFleetNews.class; }

        private static final class ParamsCount extends Params {
            final int count;
            /**
             * Null on the first page; for later pages, the date the caller chose as the cut-off.
             */
            final String olderThan;

            private ParamsCount(int count, String olderThan) {
                this.count = count;
                this.olderThan = olderThan;
            }
        }
    }
}
