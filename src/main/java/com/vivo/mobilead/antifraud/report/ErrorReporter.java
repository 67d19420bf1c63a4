/*
 * Builds a JSON string that reports a Throwable, through one shared instance held by the nested
 * Holder. buildReportJson fills a ReportInfo with the OS release, the device model, the app key
 * and id when the VivoAntiFraud option is set, the DeviceIdentifier values and a shortened stack
 * trace. It then turns that into JSON, encodes it through StreamCloser and places it in an outer
 * JSONObject next to other fields. The key names and several values come from XorStringDecoder and
 * StringDecryptor calls. No exception escapes; on failure the Throwable's text is returned instead
 * of JSON.
 */
package com.vivo.mobilead.antifraud.report;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.identifier.DeviceIdentifier;
import com.vivo.mobilead.antifraud.identifier.ReportInfo;
import com.vivo.mobilead.antifraud.util.StreamCloser;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public final class ErrorReporter
{
  /**
   * Read once when the instance is created, so a later reassignment of VivoAntiFraud.option is not
   * seen by the singleton; when it is null, the app key and id are left unset.
   */
  private VivoAntiFraud.VivoOption antiFraudOption = VivoAntiFraud.option;

  private ErrorReporter()
  {
  }

  public ErrorReporter(byte unused)
  {
    this();
  }

  /**
   * The JVM initializes Holder, and so creates the instance, only on the first call here.
   */
  public static ErrorReporter getInstance()
  {
    return Holder.getInstance();
  }

  /**
   * Fills the same fields as buildReportJson except the stack trace, using different decoded
   * string arguments.
   */
  private ReportInfo createReportInfo()
  {
    ReportInfo reportInfo = new ReportInfo();
    reportInfo.setReportType(XorStringDecoder.decodeXor(new byte[]{}, 111));
    reportInfo.setReportName(XorStringDecoder.decodeXor(new byte[]{}, 88));
    reportInfo.setReportSource(StringDecryptor.decrypt2(new byte[]{}, 133));
    reportInfo.setOsVersion(Build.VERSION.RELEASE);
    reportInfo.setModel(Build.MODEL);
    if (this.antiFraudOption != null)
    {
      reportInfo.setAppKey(this.antiFraudOption.getAppKey());
      reportInfo.setAppId(this.antiFraudOption.getAppId());
    }
    reportInfo.setHashId(DeviceIdentifier.getInstance().getHashId());
    reportInfo.setFileId(DeviceIdentifier.getInstance().getFileId());
    reportInfo.setFirstAvailable(DeviceIdentifier.getInstance().getFirstAvailable());
    return reportInfo;
  }

  private static String getStackError(Throwable throwable)
  {
    if (throwable == null)
      return "";
    try
    {
      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      // Prints each throwable in the cause chain in turn into one buffer, ending when getCause
      // returns null.
      do
      {
        throwable.printStackTrace(printWriter);
        throwable = throwable.getCause();
      }
      while (throwable != null);
      printWriter.close();
      String trace = stringWriter.toString();
      // Caps the text at 4096 characters and keeps the start, where the outermost exception is.
      return trace.length() > 4096 ? trace.substring(0, 4096) : trace;
    }
    catch (Exception e)
    {
      // Any failure while formatting gives an empty trace rather than an exception.
      return "";
    }
  }

  public final String buildReportJson(Throwable throwable)
  {
    try
    {
      ReportInfo reportInfo = new ReportInfo();
      reportInfo.setReportType(StringDecryptor.decrypt2(new byte[]{}, 0));
      reportInfo.setReportName(XorStringDecoder.decodeXor(new byte[]{}, 123));
      reportInfo.setReportSource(StringDecryptor.decrypt2(new byte[]{}, 75));
      reportInfo.setOsVersion(Build.VERSION.RELEASE);
      reportInfo.setModel(Build.MODEL);
      if (this.antiFraudOption != null)
      {
        reportInfo.setAppKey(this.antiFraudOption.getAppKey());
        reportInfo.setAppId(this.antiFraudOption.getAppId());
      }
      reportInfo.setHashId(DeviceIdentifier.getInstance().getHashId());
      reportInfo.setFileId(DeviceIdentifier.getInstance().getFileId());
      reportInfo.setFirstAvailable(DeviceIdentifier.getInstance().getFirstAvailable());
      reportInfo.setStackTrace(getStackError(throwable));
      // The full ReportInfo goes in as one encoded string; getBytes uses the platform default
      // charset.
      String payload = StreamCloser.encode(StreamCloser.toJson(reportInfo).toString().getBytes());
      JSONObject json = new JSONObject();
      // The outer object holds plain fields, the encoded payload and two keys given empty strings.
      json.put(XorStringDecoder.decodeXor(new byte[]{}, 128), reportInfo.getFirstAvailable());
      json.put(StringDecryptor.decrypt2(new byte[]{}, 83), XorStringDecoder.decodeXor(new byte[]{}, 75));
      if (this.antiFraudOption != null)
        json.put(StringDecryptor.decrypt2(new byte[]{}, 171), this.antiFraudOption.getAppId());
      json.put(StringDecryptor.decrypt2(new byte[]{}, 63), 1);
      json.put(StringDecryptor.decrypt2(new byte[]{}, 250), payload);
      json.put(StringDecryptor.decrypt2(new byte[]{}, 166), "");
      json.put(StringDecryptor.decrypt2(new byte[]{}, 235), "");
      return json.toString();
    }
    catch (Throwable t)
    {
      // Catching Throwable means callers get this text instead of JSON whenever building the
      // report fails.
      return t.toString();
    }
  }

  public static final class Holder
  {
    /**
     * Built once with the delegating byte constructor, which runs the private one and so sets
     * antiFraudOption.
     */
    private static final ErrorReporter INSTANCE = new ErrorReporter((byte)0);

    private Holder()
    {
    }

    public static ErrorReporter getInstance()
    {
      return INSTANCE;
    }
  }
}
