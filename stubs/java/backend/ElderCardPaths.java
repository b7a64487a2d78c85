// Stand-in for the app's backend (not the real server): elders looked up by their card.
package backend;

import com.google.gson.JsonObject;

import static backend.Store.obj;
import static backend.Store.str;

/**
 * An elder is found by the number on their NFC card (card_num, 10 digits), their elder card
 * (card_id) or their ID card number (what their QR code holds).
 */
final class ElderCardPaths {
    private ElderCardPaths() {
    }

    static void register(Routes routes) {
        routes.add("/api/oldman/getOldmanCardInfo", ElderCardPaths::oldmanCardInfo);
        routes.add("/api/oldman/getCardInfo", ElderCardPaths::cardInfo);
        routes.add("/api/oldman/getInfo", ElderCardPaths::info);
    }

    static JsonObject elder(Request r, String card) {
        AccountPaths.user(r);
        for (String field : new String[]{"card_num", "card_id", "id_card"}) {
            JsonObject elder = r.store.find("elders", field, card);
            if (elder != null && !card.isEmpty()) {
                return elder;
            }
        }
        throw Refusal.bad("未找到该卡对应的老人");
    }

    /** The elder and their card, as the measuring and service screens read them. */
    static Object oldmanCardInfo(Request r) {
        JsonObject e = elder(r, r.need("card"));
        JsonObject answer = obj("oldman_id", str(e, "oldman_id"), "name", str(e, "name"), "sex", str(e, "sex"),
                "age", str(e, "age"), "id_card", str(e, "id_card"), "now_address", str(e, "now_address"),
                "lat", str(e, "lat"), "lon", str(e, "lon"), "photo_path", str(e, "photo_path"),
                "thumb_path", str(e, "photo_path"), "card_info", obj("card_id", str(e, "card_id"),
                        "card_balance", str(e, "card_balance"), "card_credit", GovOrderPaths.credit(r, e)),
                "oldman_category_name", str(e, "oldman_category_name"), "info_type", str(e, "info_type"),
                "gov_account", obj("money", str(e, "gov_money")),
                "family_account_info", obj("oldman_balance", str(e, "card_balance"),
                        "service_balance", str(e, "service_balance")),
                "doctor_team_name", str(e, "doctor_team_name"));
        // the care service's screens ask with is_care=1 for the elder's care details too
        if (r.opt("is_care", "").equals("1")) {
            CareServicePaths.careInfo(r, e, answer);
        }
        return answer;
    }

    /** Whether a card number belongs to an elder. */
    static Object cardInfo(Request r) {
        JsonObject e = elder(r, r.need("card_num"));
        return obj("card_num", str(e, "card_num"), "card_id", str(e, "card_id"));
    }

    static Object info(Request r) {
        JsonObject e = elder(r, r.need("card"));
        return obj("oldman_id", str(e, "oldman_id"), "name", str(e, "name"), "card_id", str(e, "card_id"),
                "extend", obj("thumb_path", str(e, "photo_path"), "photo_path", str(e, "photo_path")));
    }
}
