package com.alvatix.api.request;

import com.app.backend.api.client.model.ApiResponse;
import com.google.a.a.f.ac;
import com.google.a.a.f.ak;

public class SignUpRequest extends ApiRequest<ApiResponse>
{

    /** Create a request for the method "signUp". */
    protected SignUpRequest(ApiClient client, String displayName, String app, String device)
    {
        // The display_name placeholder matches the annotation on displayName, while app and device
        // use their field names as written.
        super(client, "POST", "signUp/{display_name}/{app}/{device}", null, ApiResponse.class);
        this.client = client;
        this.displayName = ak.a(displayName, "Required parameter displayName must be specified.");
        this.app = ak.a(app, "Required parameter app must be specified.");
        this.device = ak.a(device, "Required parameter device must be specified.");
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

    @ac(a = "app")
    private String app;

    @ac
    private String device;

    @ac(a = "display_name")
    private String displayName;

    final ApiClient client;


    public SignUpRequest setParam(String fieldName, Object value)
    {
        // This calls super.f because f here hands back to setParam, so an unqualified call would
        // loop until the stack overflows.
        return (SignUpRequest) super.f(fieldName, value);
    }

    @Override
    public ApiRequest f(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }
}
