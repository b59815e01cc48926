/*
 * Receives the reply to a fetchNearbyAll request and feeds it back into the model for key "a".
 * onResult unwraps the response with the model's parseObjectForUser and stores the raw statuses
 * and ads arrays and the paging fields directly in the model. It then updates the page count and
 * reports success, or FAILED on a null result, through the status robot; onError reports ERROR
 * instead. It builds no list entries, so assembleData("a") still has to run after the success
 * event.
 */
package com.zalrano.data.store;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class NearbyAllResponseHandler extends AbstractRpcListener {
    final HomeViewModel viewModel;
    /**
     * Both values are captured when the request is made: the offset sent and whether it was a
     * load-more.
     */
    final int offset;
    final boolean isLoadMore;

    NearbyAllResponseHandler(final HomeViewModel viewModel, final int offset, final boolean isLoadMore) {
        this.viewModel = viewModel;
        this.offset = offset;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public final void onError(final int errorCode) {
        Logger.warn("HomeViewModel", "handleError");
        Logger.error("HomeViewModel", "\t Error code: " + errorCode);
        viewModel.statusRobot.setDataStatusNewAndSendState(ModelEvent.ERROR, "a");
    }

    @Override
    public final void onResult(final JSONObject result, final boolean cached) {
        Logger.debug("HomeViewModel", "handleResponse");
        final int off = offset;

        // The flag given to parseObjectForUser is computed from the request offset and whether the
        // reply came from cache.
        final boolean isForUser = ViewCacheUtil.isZeroAndNotFlagged(off, cached);
        final JSONObject jdata = viewModel.parseObjectForUser(result, "a", isForUser);
        // Records on the model whether this reply came from cache.
        viewModel.loading = cached;
        if (viewModel.loading) {
            Logger.info("HomeViewModel", "\t data is from cache");
            Logger.info("HomeViewModel", "\t jdata = " + jdata);
        }
        if (jdata != null) {
            Logger.debug("HomeViewModel", "\t start to parse jdata");

            viewModel.allStatusesJson = jdata.optJSONArray("statuses");
            viewModel.adsJson = jdata.optJSONArray("ads");
            viewModel.hasNextPageAll = jdata.optBoolean("havenextpage");
            viewModel.totalNumber = jdata.optInt("total_number");
            viewModel.fixedLat = jdata.optString("lat");
            viewModel.fixedLon = jdata.optString("lon");
            viewModel.endTimeAll = jdata.optString("endtime");
            viewModel.startTimeAll = jdata.optString("starttime");

            Logger.debug("HomeViewModel", "\t _request_gender is a");

            // A refresh reply restarts paging at count 1, so the next load-more offset is 24; each
            // load-more reply adds 1.
            if (isLoadMore) {
                viewModel.loadMoreCountAll += 1;
            } else {
                viewModel.loadMoreCountAll = 1;
            }

            viewModel.statusRobot.setDataStatusNewAndSendState(ModelEvent.do_event_getnearbytimeline_all_success, "a");
        } else {
            Logger.warn("HomeViewModel", "\t jdata == null");
            viewModel.statusRobot.setDataStatusNewAndSendState(ModelEvent.FAILED, "a");
        }
    }
}
