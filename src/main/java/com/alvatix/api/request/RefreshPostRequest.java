package com.alvatix.api.request;

import com.app.backend.api.client.model.ApiResponse;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

public class RefreshPostRequest extends ApiRequest<ApiResponse>
{

    /** Create a request for the method "refreshPost". */
    protected RefreshPostRequest(AlvatixApi client, String id)
    {
        super(client, "POST", "refreshPost/{id}", null, ApiResponse.class);
        this.client = client;
        this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
    }

    /**
     * The method set leads into setParam, so it returns the cast result of
     * super.set.
     */
    @Key
    private String id;

    final AlvatixApi client;

    public RefreshPostRequest setParam(String fieldName, Object value)
    {
        // This calls super.set directly because set here calls setParam, so going through set would
        // recurse without end.
        return (RefreshPostRequest) super.set(fieldName, value);
    }

    @Override
    public ApiRequest set(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }
}
