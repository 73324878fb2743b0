package com.alvatix.api.request;

import com.app.backend.api.client.model.ApiResponse;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

public class ReportItemRequest extends ApiRequest<ApiResponse>
{

    /** Create a request for the method "reportItem". */
    protected ReportItemRequest(AlvatixApi client, Integer itemType, String id)
    {
        // The path uses item_type, not itemType. The itemType field's annotation carries that
        // name, so the two must change together.
        super(client, "POST", "reportItem/{item_type}/{id}", null, ApiResponse.class);
        this.client = client;
        this.itemType = Preconditions.checkNotNull(itemType, "Required parameter itemType must be specified.");
        this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    @Key
    private String id;

    @Key("item_type")
    private Integer itemType;

    final AlvatixApi client;


    public ReportItemRequest setParam(String fieldName, Object value)
    {
        // This uses super.set, not set, because set is overridden to call setParam and the plain call
        // would recurse.
        return (ReportItemRequest) super.set(fieldName, value);
    }

    @Override
    public ApiRequest set(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }
}
