package com.alvatix.api.request;

import com.app.backend.api.client.model.ApiResponse;
import com.google.a.a.f.ac;
import com.google.a.a.f.ak;

public class RefreshPostRequest extends ApiRequest<ApiResponse>
{

    /** Create a request for the method "refreshPost". */
    protected RefreshPostRequest(ApiClient client, String id)
    {
        super(client, "POST", "refreshPost/{id}", null, ApiResponse.class);
        this.client = client;
        this.id = ak.a(id, "Required parameter id must be specified.");
    }

    /**
     * The methods a, b, c and f all lead into setParam, so each returns the cast result of
     * super.f.
     */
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
    private String id;

    final ApiClient client;

    public RefreshPostRequest setParam(String fieldName, Object value)
    {
        // This calls super.f directly because f here calls setParam, so going through f would
        // recurse without end.
        return (RefreshPostRequest) super.f(fieldName, value);
    }

    @Override
    public ApiRequest f(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }
}
