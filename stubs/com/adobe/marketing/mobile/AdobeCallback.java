// Stand-in for the Adobe mobile SDK's callback type.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
