// Stand-in for the app's backend (not the real server): nursing bed paths.
package backend;

import com.google.gson.JsonObject;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * Whether an elder is in bed, as the bed's sensor last reported it (table bed_states: oldman_id,
 * in_bed 1 or 0, report_time).
 */
final class NursingBedPaths {

    private NursingBedPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/oldmanbed/getOldmanIsInBed", NursingBedPaths::isInBed);
    }

    static Object isInBed(Request r) {
        String oldmanId = r.need("oldman_id");
        if (r.store.find("elders", "oldman_id", oldmanId) == null) {
            throw Refusal.bad("老人不存在");
        }
        JsonObject state = r.store.find("bed_states", "oldman_id", oldmanId);
        if (state == null) {
            throw Refusal.bad("该老人没有护理床");
        }
        return obj("oldman_id", oldmanId, "in_bed", str(state, "in_bed"), "report_time", str(state, "report_time"));
    }
}
