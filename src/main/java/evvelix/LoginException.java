/*
 * Checked exception that NMSComm.getState throws when the server reports error code E001.
 */
package evvelix;

public class LoginException extends Exception{

    public LoginException(){
        super();
    }
}
