// Stand-in for the score service's user: a login and an e-mail address.
package com.scoreloop.client.android.core.model;

public class User {
    private String login, email;

    public String getLogin() { return login; }

    public void setLogin(String login) { this.login = login; }

    public String getEmailAddress() { return email; }

    public void setEmailAddress(String email) { this.email = email; }
}
