/*
 * Mutable holder for one mail's SMTP settings, addresses, login and text. Only host, port and auth
 * become JavaMail session properties; MailSender reads the rest through the getters.
 */
package com.telvarex.buyer.mail;

import java.util.Properties;

public class MailConfig {
    private String host;
    /**
     * Defaults to the standard SMTP port, kept as a string because toProperties stores it
     * unchanged.
     */
    private String port = "25";
    private String from;
    private String to;
    private String username;
    private String password;
    /**
     * Login is on by default, so MailSender attaches credentials unless setAuth(false) is called.
     */
    private boolean auth = true;
    private String subject;
    private String body;
    
    public Properties toProperties() {
        Properties props = new Properties();
        
        // Properties rejects null values, so setHost must be called before this, or put throws
        // NullPointerException.
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", port);
        // Stored as a string because Properties.getProperty ignores values that are not Strings.
        props.put("mail.smtp.auth", auth ? "true" : "false");
        
        return props;
    }

    public void setHost(String host) {
        this.host = host;
    }
    
    public void setAuth(boolean auth) {
        this.auth = auth;
    }
    
    public void setPort(String port) {
        this.port = port;
    }
    
    public boolean isAuth() {
        return auth;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
    
    public String getSubject() {
        return subject;
    }
    
    public void setSubject(String subject) {
        this.subject = subject;
    }
    
    public String getBody() {
        return body;
    }
    
    public void setBody(String body) {
        this.body = body;
    }
}
