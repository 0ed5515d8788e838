// A stand-in for the app's backend: an error answer in the form the app's NetworkUtils reads.
package ru.daltator.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 400 carries "value": [{"errors":true,"field":…,"value":…}]; every other code carries a
 * string "message" the app compares (ignoring case) and "value": null.
 */
final class ApiError extends RuntimeException {
    final int code;
    final List<Map<String, Object>> fields;

    private ApiError(int code, String message, List<Map<String, Object>> fields) {
        super(message);
        this.code = code;
        this.fields = fields;
    }

    static ApiError badRequest(String field, String value) {
        return new ApiError(400, "Wrong data", new ArrayList<>(List.of(fieldError(field, value))));
    }

    static ApiError badRequest(List<Map<String, Object>> fields) {
        return new ApiError(400, "Wrong data", fields);
    }

    static Map<String, Object> fieldError(String field, String value) {
        return Json.obj("errors", true, "field", field, "value", value);
    }

    static ApiError wrongPassword() {
        return new ApiError(401, "Wrong Password", null);
    }

    static ApiError wrongOrgData() {
        return new ApiError(401, "Wrong organization's data", null);
    }

    static ApiError banned() {
        return new ApiError(403, "User is banned", null);
    }

    static ApiError orgWithoutToken() {
        return new ApiError(403, "Organization doesn't have token", null);
    }

    static ApiError noUser() {
        return new ApiError(404, "User doesn't exist", null);
    }

    static ApiError noProfile() {
        return new ApiError(404, "Profile doesn't exist", null);
    }

    static ApiError noOrg() {
        return new ApiError(404, "Organization doesn't exist", null);
    }

    static ApiError notFound(String what) {
        return new ApiError(404, what + " doesn't exist", null);
    }

    static ApiError notEnoughPoints() {
        return new ApiError(406, "User does not have enough point for the gift", null);
    }

    static ApiError alreadyHasGift() {
        return new ApiError(406, "User already have this gift", null);
    }

    static ApiError notEnoughBalance() {
        return new ApiError(406, "Org does not have enough balance", null);
    }

    String status() {
        return switch (code) {
            case 400 -> "BAD_REQUEST";
            case 401 -> "UNAUTHORIZED";
            case 403 -> "FORBIDDEN";
            case 404 -> "NOT_FOUND";
            case 406 -> "NOT_ACCEPTABLE";
            default -> "ERROR";
        };
    }

    String body() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status());
        m.put("message", getMessage());
        m.put("value", fields);
        return Json.writeWithNulls(m);
    }
}
