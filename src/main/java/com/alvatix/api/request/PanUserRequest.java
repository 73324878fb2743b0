package com.alvatix.api.request;

import com.app.backend.api.client.model.ApiResponse;
import com.google.a.a.f.ac;
import com.google.a.a.f.ak;

public class PanUserRequest extends ApiRequest<ApiResponse>
{

    /** Create a request for "panUser2". */
    protected PanUserRequest(ApiClient client, String email, Integer hours)
    {
        // The {email} and {hours} placeholders in the path share their names with the two fields
        // below. The fourth argument is null.
        super(client, "POST", "panUser2/{email}/{hours}", null, ApiResponse.class);
        this.client = client;
        this.email = ak.a(email, "Required parameter email must be specified.");
        this.hours = ak.a(hours, "Required parameter hours must be specified.");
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

    @ac
    private String email;

    final ApiClient client;

    @ac
    private Integer hours;


    public PanUserRequest setParam(String fieldName, Object value)
    {
        // This must call super.f, not f. This class overrides f to call setParam, so the plain
        // call would recurse until the stack overflows.
        return (PanUserRequest) super.f(fieldName, value);
    }

    @Override
    public ApiRequest f(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }
}
