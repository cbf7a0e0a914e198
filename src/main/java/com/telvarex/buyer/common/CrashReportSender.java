/*
 * Runs on its own thread once the error dialog is up. It mails the error text, then closes every
 * activity, dismisses the dialog, schedules AppStart to launch one second later and kills the
 * current process. UiUtils.showErrorDialog shows the dialog and starts this thread, so the app is
 * always restarted after a reported error.
 */
package com.telvarex.buyer.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.telvarex.buyer.ActivityStack;
import com.telvarex.buyer.AppStart;
import com.telvarex.buyer.mail.MailConfig;
import com.telvarex.buyer.mail.MailSender;

class CrashReportSender extends Thread
{
    private final String message;
    private final Context context;
    private final LoadingDialog dialog;

    CrashReportSender(String message, Context context, LoadingDialog dialog)
    {
        this.message = message;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        super.run();
        // Any failure while building or sending the mail is only logged, so the shutdown and
        // restart below run whether or not the report went out.
        try
        {
            MailConfig config = new MailConfig();
            config.setHost("smtp.mailhost.example");
            config.setPort("25");
            config.setAuth(true);
            config.setUsername("sender@mailhost.example");
            config.setPassword("YOUR_SMTP_PASSWORD");
            config.setFrom("sender@mailhost.example");
            config.setTo("app_error@mailhost.example");
            config.setSubject("Android App(\u4e70\u5bb6\u7248)\u8fd0\u884c\u9519\u8bef\u65e5\u5fd7\u62a5\u544a");
            config.setBody(message);
            MailSender sender = new MailSender();
            sender.send(config);
        }
        catch (Exception e)
        {
            Log.e("SendMail", e.getMessage(), e);
        }
        ActivityStack.getInstance().finishAll(context);
        dialog.dismiss();
        // restart the app one second after the process is killed
        Intent intent = new Intent(context, AppStart.class);
        // FLAG_CANCEL_CURRENT replaces any pending intent left with request code 0, so only this
        // restart intent stays scheduled.
        PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // The alarm must be set before killProcess, because nothing after that call runs.
        // AlarmManager keeps the pending intent outside this process and fires it about 1000 ms
        // later.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        Process.killProcess(Process.myPid());
    }
}
