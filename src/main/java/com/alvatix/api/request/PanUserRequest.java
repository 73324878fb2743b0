package com.alvatix.api.request;

import com.app.backend.api.client.model.ApiResponse;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

public class PanUserRequest extends ApiRequest<ApiResponse>
{

    /** Create a request for "panUser2". */
    protected PanUserRequest(AlvatixApi client, String email, Integer hours)
    {
        // The {email} and {hours} placeholders in the path share their names with the two fields
        // below. The fourth argument is null.
        super(client, "POST", "panUser2/{email}/{hours}", null, ApiResponse.class);
        this.client = client;
        this.email = Preconditions.checkNotNull(email, "Required parameter email must be specified.");
        this.hours = Preconditions.checkNotNull(hours, "Required parameter hours must be specified.");
    }

    @Key
    private String email;

    final AlvatixApi client;

    @Key
    private Integer hours;


    public PanUserRequest setParam(String fieldName, Object value)
    {
        // This must call super.set, not set. This class overrides set to call setParam, so the plain
        // call would recurse until the stack overflows.
        return (PanUserRequest) super.set(fieldName, value);
    }

    @Override
    public ApiRequest set(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }
}
