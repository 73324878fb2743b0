package com.alvatix.api.request;

import com.app.backend.api.client.model.ApiResponse;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

public class SignUpRequest extends ApiRequest<ApiResponse>
{

    /** Create a request for the method "signUp". */
    protected SignUpRequest(AlvatixApi client, String displayName, String app, String device)
    {
        // The display_name placeholder matches the annotation on displayName, while app and device
        // use their field names as written.
        super(client, "POST", "signUp/{display_name}/{app}/{device}", null, ApiResponse.class);
        this.client = client;
        this.displayName = Preconditions.checkNotNull(displayName, "Required parameter displayName must be specified.");
        this.app = Preconditions.checkNotNull(app, "Required parameter app must be specified.");
        this.device = Preconditions.checkNotNull(device, "Required parameter device must be specified.");
    }

    @Key("app")
    private String app;

    @Key
    private String device;

    @Key("display_name")
    private String displayName;

    final AlvatixApi client;


    public SignUpRequest setParam(String fieldName, Object value)
    {
        // This calls super.set because set here hands back to setParam, so an unqualified call would
        // loop until the stack overflows.
        return (SignUpRequest) super.set(fieldName, value);
    }

    @Override
    public ApiRequest set(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }
}
