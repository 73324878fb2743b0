package com.alvatix.api.request;

import com.app.backend.api.client.model.ApiResponse;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

public class RegGcmRequest extends ApiRequest<ApiResponse>
{

    /** Create a request for the method "regGcm". */
    protected RegGcmRequest(AlvatixApi client, String token)
    {
        // The {token} placeholder shares its name with the token field, so renaming one without
        // the other breaks the match.
        super(client, "POST", "regGcm/{token}", null, ApiResponse.class);
        this.client = client;
        this.token = Preconditions.checkNotNull(token, "Required parameter token must be specified.");
    }

    final AlvatixApi client;

    @Key
    private String token;


    public RegGcmRequest setParam(String fieldName, Object value)
    {
        // The cast throws ClassCastException if super.set returns anything other than a
        // RegGcmRequest.
        return (RegGcmRequest) super.set(fieldName, value);
    }

    @Override
    public ApiRequest set(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }
}
