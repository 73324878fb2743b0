package com.alvatix.api.request;

import com.app.backend.api.client.model.ApiResponse;
import com.google.a.a.f.ac;
import com.google.a.a.f.ak;

public class ReportItemRequest extends ApiRequest<ApiResponse>
{

    /** Create a request for the method "reportItem". */
    protected ReportItemRequest(ApiClient client, Integer itemType, String id)
    {
        // The path uses item_type, not itemType. The itemType field's annotation carries that
        // name, so the two must change together.
        super(client, "POST", "reportItem/{item_type}/{id}", null, ApiResponse.class);
        this.client = client;
        this.itemType = ak.a(itemType, "Required parameter itemType must be specified.");
        this.id = ak.a(id, "Required parameter id must be specified.");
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
    private String id;

    @ac(a = "item_type")
    private Integer itemType;

    final ApiClient client;


    public ReportItemRequest setParam(String fieldName, Object value)
    {
        // This uses super.f, not f, because f is overridden to call setParam and the plain call
        // would recurse.
        return (ReportItemRequest) super.f(fieldName, value);
    }

    @Override
    public ApiRequest f(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }
}
