/*
 * Handles the reply to a fetchNearbyMale request for key "m" in the same way as the "a" handler.
 * onResult unwraps the response, updates loadMoreCountMale and copies the statuses, ads and paging
 * fields into the model. It then reports success, or FAILED on a null result, through the status
 * robot, and onError reports ERROR. Building list entries is left to assembleData("m").
 */
package com.zalrano.data.store;

import com.zalrano.model.ModelEvent;
import com.zalrano.net.rpc.AbstractRpcListener;
import com.zalrano.storage.ViewCacheUtil;
import com.zalrano.util.Logger;

import org.json.JSONObject;

final class NearbyMaleResponseHandler extends AbstractRpcListener {
    final HomeViewModel viewModel;
    final int offset;
    final boolean isLoadMore;

    NearbyMaleResponseHandler(final HomeViewModel viewModel, final int offset, final boolean isLoadMore) {
        this.viewModel = viewModel;
        this.offset = offset;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public final void onError(final int errorCode) {
        Logger.warn("HomeViewModel", "handleError");
        Logger.error("HomeViewModel", "\t Error code: " + errorCode);
        viewModel.statusRobot.setDataStatusNewAndSendState(ModelEvent.ERROR, "m");
    }

    @Override
    public final void onResult(final JSONObject result, final boolean cached) {
        Logger.debug("HomeViewModel", "handleResponse");
        final int off = offset;

        // The flag given to parseObjectForUser is computed from the request offset and whether the
        // reply came from cache.
        final boolean isForUser = ViewCacheUtil.isZeroAndNotFlagged(off, cached);
        final JSONObject jdata = viewModel.parseObjectForUser(result, "m", isForUser);
        viewModel.loading = cached;
        if (jdata != null) {
            Logger.debug("HomeViewModel", "\t start to parse jdata");

            // The count becomes 1 after a refresh and grows by 1 per load-more, so a third page is
            // requested at offset 48.
            if (isLoadMore) {
                viewModel.loadMoreCountMale += 1;
            } else {
                viewModel.loadMoreCountMale = 1;
            }
            viewModel.maleStatusesJson = jdata.optJSONArray("statuses");
            viewModel.adsJson = jdata.optJSONArray("ads");
            viewModel.hasNextPageMale = jdata.optBoolean("havenextpage");
            viewModel.totalNumber = jdata.optInt("total_number");
            // These shared fields are overwritten regardless of key, so a later load-more of any
            // key uses this reply's coordinates.
            viewModel.fixedLat = jdata.optString("lat");
            viewModel.fixedLon = jdata.optString("lon");
            viewModel.endTimeMale = jdata.optString("endtime");
            viewModel.startTimeMale = jdata.optString("starttime");

            Logger.debug("HomeViewModel", "\t _request_gender is m");

            viewModel.statusRobot.setDataStatusNewAndSendState(ModelEvent.do_event_getnearbytimeline_male_success, "m");
        } else {
            Logger.warn("HomeViewModel", "\t jdata == null");
            viewModel.statusRobot.setDataStatusNewAndSendState(ModelEvent.FAILED, "m");
        }
    }
}
