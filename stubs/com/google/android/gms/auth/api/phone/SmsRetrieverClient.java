// Stand-in for the Play services SMS Retriever on the device (the host has none): starts listening and succeeds.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    /** A task already succeeded: success listeners are called (on the main thread), failure listeners never. */
    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
