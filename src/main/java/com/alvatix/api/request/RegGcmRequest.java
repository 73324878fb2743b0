package com.alvatix.api.request;

import com.app.backend.api.client.model.ApiResponse;
import com.google.a.a.f.ac;
import com.google.a.a.f.ak;

public class RegGcmRequest extends ApiRequest<ApiResponse>
{

    /** Create a request for the method "regGcm". */
    protected RegGcmRequest(ApiClient client, String token)
    {
        // The {token} placeholder shares its name with the token field, so renaming one without
        // the other breaks the match.
        super(client, "POST", "regGcm/{token}", null, ApiResponse.class);
        this.client = client;
        this.token = ak.a(token, "Required parameter token must be specified.");
    }

    @Override
    public com.google.a.a.b.d.c a(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }

    @Override
    public com.google.a.a.b.d.a.c b(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }

    @Override
    public com.google.a.a.f.x c(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }

    final ApiClient client;

    @ac
    private String token;


    public RegGcmRequest setParam(String fieldName, Object value)
    {
        // The cast throws ClassCastException if super.f returns anything other than a
        // RegGcmRequest.
        return (RegGcmRequest) super.f(fieldName, value);
    }

    @Override
    public ApiRequest f(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }
}
