package com.zalvidor.emdk.mxframework.request;

/**
 * Builds the ETV value of the registration sent to the framework.
 */
public class FrameworkRequest
{
    /**
     * The encoded blob is handed on as it stands; only the framework reads it.
     */
    public String buildRequest(String encodedBlob)
    {
        return encodedBlob;
    }
}
