// Stand-in for the Adobe mobile SDK's extension registration error.
package com.adobe.marketing.mobile;

public class InvalidInitException extends Exception {
}
