/*
 * Sends one plain-text mail built from a MailConfig: it turns the config into session properties,
 * attaches an SmtpAuthenticator when auth is on, fills a MimeMessage with a single To recipient,
 * then hands it to Transport.send.
 */
package com.telvarex.buyer.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailSender {
    public boolean send(MailConfig conf) {
        boolean success = true;
        
        Properties props = conf.toProperties();
        
        Authenticator authenticator = null;
        if (conf.isAuth()) {
            authenticator = new SmtpAuthenticator(conf.getUsername(), conf.getPassword());
        }
        
        // A session of its own, so each send uses its own host, port and login.
        Session session = Session.getInstance(props, authenticator);
        
        try {
            Message msg = new MimeMessage(session);
            
            msg.setFrom(new InternetAddress(conf.getFrom()));
            
            InternetAddress receiver = new InternetAddress(conf.getTo());
            msg.setRecipient(Message.RecipientType.TO, receiver);
            
            msg.setSubject(conf.getSubject());
            // The sent date is the moment the message is built, not the moment it is delivered.
            msg.setSentDate(new Date());
            
            msg.setText(conf.getBody());
            
            Transport.send(msg);
        } catch (MessagingException e) {
            success = false;
            e.printStackTrace();
        }
        
        return success;
    }
}
