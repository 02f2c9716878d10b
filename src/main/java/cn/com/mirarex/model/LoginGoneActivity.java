/*
 * Adds no members to MyOldActivity, whose fields and setters it inherits.
 */
package cn.com.mirarex.model;

public class LoginGoneActivity extends MyOldActivity {
}
