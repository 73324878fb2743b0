package com.app.backend.api.client.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class ApiResponse extends GenericJson
{

    public ApiResponse setParam(String fieldName, Object value)
    {
        return (ApiResponse) super.set(fieldName, value);
    }

    @Key
    private String data;

    public String getData()
    {
        return this.data;
    }

    @Override
    public GenericJson set(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }

    /**
     * The clone() method returns self(), which is the cast result of super.clone().
     */
    @Override
    public GenericJson clone()
    {
        return self();
    }

    /**
     * The field is boxed, so getStatus returns null until a value is set.
     */
    @Key
    private Integer status;

    public Integer getStatus()
    {
        return this.status;
    }

    public ApiResponse self()
    {
        // This uses super.clone because clone() here calls self(), so calling clone() would recurse.
        return (ApiResponse) super.clone();
    }
}
