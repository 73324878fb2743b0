package com.app.backend.api.client.model;

import com.google.a.a.d.b;
import com.google.a.a.f.ac;
import com.google.a.a.f.x;

public final class ApiResponse extends b
{

    public ApiResponse setParam(String fieldName, Object value)
    {
        return (ApiResponse) super.b(fieldName, value);
    }

    @ac
    private String data;

    public String getData()
    {
        return this.data;
    }

    @Override
    public b b()
    {
        return self();
    }

    @Override
    public b b(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }

    @Override
    public x c()
    {
        return self();
    }

    @Override
    public x c(String fieldName, Object value)
    {
        return setParam(fieldName, value);
    }

    /**
     * The clone, b() and c() methods all return self(), which is the cast result of super.b().
     */
    @Override
    public Object clone()
    {
        return self();
    }

    /**
     * The field is boxed, so getStatus returns null until a value is set.
     */
    @ac
    private Integer status;

    public Integer getStatus()
    {
        return this.status;
    }

    public ApiResponse self()
    {
        // This uses super.b because b() here calls self(), so calling b() would recurse.
        return (ApiResponse) super.b();
    }
}
