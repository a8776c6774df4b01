// Stand-in for the app's REST server: accounts, OTPs, profile, grades, pages, contact, demo requests and plans.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static backend.State.env;
import static backend.State.expired;
import static backend.State.n;
import static backend.State.s;

/** Account, OTP, profile and grade endpoints; pages, contact, demo requests, the app version and plans. */
final class Accounts {

    private Accounts() {
    }

    static void routes(State st, Map<String, Backend.Api> r) {
        r.put("login", q -> login(st, q));
        r.put("register", q -> register(st, q));
        r.put("resendOTP", q -> resendOtp(st, q));
        r.put("verifyOTP", q -> verifyOtp(st, q));
        r.put("verifyOTPLogin", q -> verifyOtpLogin(st, q));
        r.put("forgotPassword", q -> forgotPassword(st, q));
        // The app sends no body, so there is no one to sign out on this side.
        r.put("logout", q -> env(1, "Logged out successfully"));
        r.put("changeGrade", q -> changeGrade(st, q));
        r.put("changeMobileOTP", q -> changeMobileOtp(st, q));
        r.put("updateMobile", q -> updateMobile(st, q));
        r.put("updateProfile", q -> updateProfile(st, q));
        r.put("updateProfileImage", q -> updateProfileImage(st, q));
        r.put("updateChildGrade", q -> updateChildGrade(st, q));
        r.put("getGrades", q -> grades(st, null));
        r.put("getAllGrades", q -> st.user(q) == null ? expired() : grades(st, st.user(q)));
        r.put("getPage", q -> page(st, q));
        r.put("contactUs", q -> contactUs(st, q));
        r.put("requestDemo", q -> requestDemo(st, q));
        r.put("getVersion", q -> env(1, "", st.settings.getAsJsonObject("app_version")));
        r.put("getSubscription", q -> subscriptions(st, q));
        r.put("getOrder", q -> order(st, q));
    }

    private static boolean validMobile(String mobile) {
        return mobile.matches("\\d{10}");
    }

    private static JsonObject loggedIn(State st, State.User u, String message) {
        u.token = st.hex(16);
        return env(1, message, st.userJson(u));
    }

    private static Object login(State st, Backend.Req q) {
        State.User u = st.byMobile(q.str("user_mobile").trim());
        if (u == null)
            return env(0, "This mobile number is not registered.");
        if (!u.password.equals(q.str("password")))
            return env(4, "The password is incorrect.");
        if (!u.verified) {
            st.sendOtp(u.mobile);
            return env(3, "Please verify your mobile number with the OTP sent to it.");
        }
        return loggedIn(st, u, "Logged in successfully");
    }

    private static Object register(State st, Backend.Req q) {
        String mobile = q.str("user_mobile").trim();
        if (q.str("full_name").trim().isEmpty() || !validMobile(mobile) || q.str("password").isEmpty())
            return env(9, "Please enter your name, a 10-digit mobile number and a password.");
        if (!st.grades.containsKey(q.num("grade_id")))
            return env(9, "Please choose your grade.");
        if (st.byMobile(mobile) != null)
            return env(0, "This mobile number is already registered. Please log in.");
        State.User u = st.newUser(mobile, q.str("password"), q.num("grade_id"));
        u.fullName = q.str("full_name").trim();
        u.email = q.str("email").trim();
        u.address = q.str("address").trim();
        // The account stays unverified: the next login asks for the OTP sent then.
        return loggedIn(st, u, "Registered successfully");
    }

    private static Object resendOtp(State st, Backend.Req q) {
        State.User u = st.byMobile(q.str("user_mobile").trim());
        if (u == null)
            return env(0, "This mobile number is not registered.");
        st.sendOtp(u.mobile);
        JsonObject data = st.userJson(u);
        data.remove("token");
        data.remove("s_key");
        return env(1, "OTP sent to " + u.mobile, data);
    }

    private static Object verifyOtp(State st, Backend.Req q) {
        State.User u = st.byMobile(q.str("user_mobile").trim());
        if (u == null)
            return env(0, "This mobile number is not registered.");
        if (!st.checkOtp(u.mobile, q.str("otp")))
            return env(0, "The OTP is not valid.");
        u.verified = true;
        st.resetAllowed.add(u.mobile);
        return env(1, "OTP verified");
    }

    private static Object verifyOtpLogin(State st, Backend.Req q) {
        State.User u = st.byMobile(q.str("user_mobile").trim());
        if (u == null)
            return env(0, "This mobile number is not registered.");
        if (!u.password.equals(q.str("password")))
            return env(4, "The password is incorrect.");
        if (!st.checkOtp(u.mobile, q.str("otp")))
            return env(0, "The OTP is not valid.");
        u.verified = true;
        return loggedIn(st, u, "Mobile number verified");
    }

    private static Object forgotPassword(State st, Backend.Req q) {
        State.User u = st.byMobile(q.str("user_mobile").trim());
        if (u == null)
            return env(0, "This mobile number is not registered.");
        if (!st.resetAllowed.contains(u.mobile))
            return env(0, "Please verify the OTP first.");
        if (q.str("password").isEmpty())
            return env(0, "Please enter a new password.");
        u.password = q.str("password");
        st.resetAllowed.remove(u.mobile);
        return env(1, "Your password has been changed. Please log in.");
    }

    private static Object changeGrade(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        if (!st.grades.containsKey(q.num("grade_id")))
            return env(0, "Unknown grade.");
        u.gradeId = q.num("grade_id");
        return env(1, "Grade changed");
    }

    private static Object changeMobileOtp(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        String mobile = q.str("user_mobile").trim();
        if (!validMobile(mobile))
            return env(0, "Please enter a 10-digit mobile number.");
        if (st.byMobile(mobile) != null)
            return env(0, "This mobile number is already registered.");
        u.pendingMobile = mobile;
        String otp = st.sendOtp(mobile);
        // The app checks the code itself, so the reply carries it; user_mobile is still the old number.
        JsonObject data = st.userJson(u);
        data.remove("token");
        data.remove("s_key");
        data.addProperty("otp", Integer.parseInt(otp));
        return env(1, "OTP sent to " + mobile, data);
    }

    private static Object updateMobile(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        if (u.pendingMobile == null || !u.pendingMobile.equals(q.str("user_mobile").trim()))
            return env(0, "Please verify the new mobile number first.");
        if (st.byMobile(u.pendingMobile) != null)
            return env(0, "This mobile number is already registered.");
        u.mobile = u.pendingMobile;
        u.pendingMobile = null;
        return env(6, "Mobile number updated", st.userJson(u));
    }

    private static Object updateProfile(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        if (q.has("grade_id")) {
            if (!st.grades.containsKey(q.num("grade_id"))) return env(0, "Unknown grade.");
            u.gradeId = q.num("grade_id");
        }
        if (q.has("full_name")) u.fullName = q.str("full_name").trim();
        if (q.has("email")) u.email = q.str("email").trim();
        if (q.has("birthday")) u.birthday = q.str("birthday").trim();
        if (q.has("address")) u.address = q.str("address").trim();
        if (q.has("gender")) u.gender = q.str("gender").trim();
        // 5: the app reloads the picture only for 1, the answer of updateProfileImage
        return env(5, "Profile updated", st.userJson(u));
    }

    private static Object updateProfileImage(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        Backend.Part image = q.files.get("profile_image");
        if (image == null || image.data.length == 0)
            return env(0, "Please choose an image.");
        String ext = image.fileName.contains(".") ? image.fileName.substring(image.fileName.lastIndexOf('.')) : ".jpg";
        String name = "user-" + u.id + "-" + st.nextId() + ext.toLowerCase();
        st.uploads.put(name, image);
        u.profileImage = q.base + "files/profile/" + name;
        return env(1, "Profile picture updated", st.userJson(u));
    }

    private static Object updateChildGrade(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        if (!st.grades.containsKey(q.num("grade_id")))
            return env(0, "Unknown grade.");
        u.gradeId = q.num("grade_id");
        return env(1, "Grade changed", st.userJson(u));
    }

    /** getGrades (sign-up: the top-level grades) and getAllGrades (every grade, with the user's marked). */
    private static Object grades(State st, State.User u) {
        JsonArray data = new JsonArray();
        for (JsonObject g : st.grades.values()) {
            if (u == null && !s(g, "parent_grade_id").isEmpty()) continue;
            JsonObject item = st.gradeJson(g, u);
            item.addProperty("parent_grade_id", s(g, "parent_grade_id"));
            data.add(item);
        }
        return env(1, "", data);
    }

    private static Object page(State st, Backend.Req q) {
        JsonObject page = st.pages.get(q.num("page_id"));
        if (page == null) return env(0, "Page not found");
        JsonObject data = new JsonObject();
        data.addProperty("page_id", n(page, "id"));
        data.addProperty("title", s(page, "title"));
        data.addProperty("content", s(page, "content"));
        return env(1, "", data);
    }

    private static Object contactUs(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        if (q.str("message").trim().isEmpty()) return env(0, "Please enter your message.");
        JsonObject m = new JsonObject();
        m.addProperty("user_id", u.id);
        m.addProperty("message", q.str("message").trim());
        m.addProperty("created_at", State.now());
        st.messages.add(m);
        return env(1, "Thank you for your message. We will get back to you soon.");
    }

    private static Object requestDemo(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        String[] required = {"name", "phone", "message"};
        for (String key : required)
            if (q.str(key).trim().isEmpty()) return env(9, "Please fill in your " + key + ".");
        JsonObject d = new JsonObject();
        for (String key : new String[]{"name", "address", "city", "phone", "email", "message", "request_date"})
            d.addProperty(key, q.str(key).trim());
        d.addProperty("user_id", u.id);
        st.demoRequests.add(d);
        return env(1, "Your demo request has been received. We will call you to confirm.");
    }

    private static Object subscriptions(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        int grade = st.grades.containsKey(q.num("grade_id")) ? q.num("grade_id") : u.gradeId;
        Map<Integer, State.Paid> mine = st.paid.getOrDefault(u.id, new HashMap<>());
        SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy");
        JsonArray data = new JsonArray();
        for (JsonObject plan : st.plans.values()) {
            if (n(plan, "grade") != grade) continue;
            State.Paid p = mine.get(n(plan, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("subscription_id", String.valueOf(n(plan, "id")));
            o.addProperty("title", s(plan, "title"));
            o.addProperty("grade_id", String.valueOf(grade));
            o.addProperty("grade", s(st.grades.get(grade), "title"));
            for (String key : new String[]{"amount", "discount_amount", "final_amount", "description"})
                o.addProperty(key, s(plan, key));
            o.addProperty("subscription_date", date.format(p != null ? p.until
                    : new Date(System.currentTimeMillis() + n(plan, "days") * 86400000L)));
            o.addProperty("status", "1");
            o.addProperty("created_at", "2024-01-01 00:00:00");
            o.addProperty("updated_at", "2024-01-01 00:00:00");
            o.addProperty("user_subscription_id", p == null ? "" : String.valueOf(p.id));
            o.addProperty("payment_success", p == null ? "0" : "1");
            data.add(o);
        }
        return env(1, "", data);
    }

    /** A new order for a plan; the payment gateway stand-in declines it (see Gateway). */
    private static Object order(State st, Backend.Req q) {
        State.User u = st.user(q);
        if (u == null) return expired();
        JsonObject plan = st.plans.get(q.num("subscription_id"));
        if (plan == null) return env(0, "This plan is not available.");
        if (st.paid.getOrDefault(u.id, new HashMap<>()).containsKey(n(plan, "id")))
            return env(0, "You have already bought this plan.");
        State.Order o = new State.Order("ORD" + st.nextId(), u.id, n(plan, "id"), s(plan, "final_amount"));
        st.orders.put(o.id, o);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", o.id);
        data.addProperty("amount", o.amount);
        data.addProperty("currency", "INR");
        data.addProperty("merchant_id", s(st.settings, "merchant_id"));
        data.addProperty("access_code", s(st.settings, "access_code"));
        // the payment page stops at this URL and reads the gateway's order_status from it
        data.addProperty("redirect_url", q.base + "paymentResponse");
        data.addProperty("RSAKey", Gateway.publicKey());
        return env(1, "Order created", data);
    }
}
