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
     * The methods a, b, c and f all lead into setParam, so each returns the cast result of
     * super.f.
     */
    @Key
    private String id;

    final AlvatixApi client;

    public RefreshPostRequest setParam(String fieldName, Object value)
    {
        // This calls super.f directly because f here calls setParam, so going through f would
        // recurse without end.
        return (RefreshPostRequest) super.set(fieldName, value);
    }

    @Override
    public ApiRequest set(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }
}
