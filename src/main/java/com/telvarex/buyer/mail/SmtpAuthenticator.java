/*
 * Authenticator that answers every JavaMail login request with the user and password given at
 * construction; the no-argument constructor leaves both null.
 */
package com.telvarex.buyer.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class SmtpAuthenticator extends Authenticator {
    String user = null;
    String password = null;
    
    public SmtpAuthenticator() {
        
    }
    
    public SmtpAuthenticator(String user, String password) {
        this.user = user;
        this.password = password;
    }
    
    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }
}
