/*
 * Turns a server error response into a string resource id. It reads the value of the
 * "x-error-text" header and checks that text against a small table of known messages.
 */
package ru.privitro.wrs.manualTasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.client.Header;
import retrofit.client.Response;

import ru.privitro.wrs.lib.R;

public class ErrorParseUtil {

    public static final HashMap<String, Integer> localizedMessages = new HashMap<>();

    static{
        localizedMessages.put("Deadline date control is disabled", R.string.error_EDIT_DEADLINE_PROHIBITED);
        localizedMessages.put("Deadline date must be after the set value", R.string.error_EDIT_DEADLINE_LATER_ONLY);
        localizedMessages.put("Task is deleted", R.string.error_EDIT_DEADLINE_TASK_DELETED);
        localizedMessages.put("Task is closed", R.string.error_EDIT_DEADLINE_TASK_CLOSED);
    }

    public static int parseErrorHeader(Response response){
        String error = "";
        List<Header> headers = response.getHeaders();
        if (headers != null){
            for (Header header: headers){
                // The header name is matched exactly and case-sensitively. When the header is
                // absent, the error text stays empty, so no key matches and the generic message is
                // returned.
                if ("x-error-text".equals(header.getName())){
                    error = header.getValue();
                    break;
                }
            }
        }

        // A key only has to appear inside the header text. HashMap order is unspecified, so if the
        // text contains more than one key, which one is returned is not fixed.
        for (Map.Entry<String, Integer> entry : localizedMessages.entrySet()) {
            if (error.contains(entry.getKey())) {
                return entry.getValue();
            }
        }

        return R.string.message_server_error;
    }
}
