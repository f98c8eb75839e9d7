package com.android.launcher3;

public final class CallbackForwarder implements nXJxIFYPZ8PTa43GsORA<Object> {
    public final ResponseSink sink;

    public CallbackForwarder(ResponseSink responseSink) {
        this.sink = responseSink;
    }

    @Override
    public void OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE(ApiCall<Object> call, Throwable error) {
        OnDB59RlLHR0g6HsTXUbRVaTN3t.lM9gdBsqm9lnn68zKaUkFC2vRPNyt(call, "call");
        OnDB59RlLHR0g6HsTXUbRVaTN3t.lM9gdBsqm9lnn68zKaUkFC2vRPNyt(error, "");
        this.sink.accept(ErrorMapper.mapError(error));
    }

    @Override
    public void aO5XRKKhjZepn(ApiCall<Object> call, ApiResponse<Object> response) {
        OnDB59RlLHR0g6HsTXUbRVaTN3t.lM9gdBsqm9lnn68zKaUkFC2vRPNyt(call, "call");
        OnDB59RlLHR0g6HsTXUbRVaTN3t.lM9gdBsqm9lnn68zKaUkFC2vRPNyt(response, "response");
        this.sink.accept(response);
    }
}
