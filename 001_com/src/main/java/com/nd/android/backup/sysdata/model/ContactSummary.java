/*
 * Holds eight text fields of a contact and converts them to and from one comma-separated line in
 * the fixed order title, phone, email, company, department, memo, position, website. serialize()
 * writes that order and the String constructor reads it back by position.
 */
package com.nd.android.backup.sysdata.model;

import com.nd.android.backup.sysdata.common.StorageUtils;

public final class ContactSummary {
  private String company;
  private String department;
  private String email;
  private String memo;
  private String phone;
  private String position;
  private String title;
  private String website;

  public ContactSummary() {
  }

  // Parses a comma-separated line in the order written by serialize()
  public ContactSummary(String line) {
    // An empty line leaves every field null.
    if (!StorageUtils.isEmpty(line)) {
      // split drops trailing empty strings, so a line such as "a,b,,,,,," yields two parts and the
      // indexing below throws ArrayIndexOutOfBoundsException.
      String[] parts = line.split(",");
      this.title = parts[0];
      this.phone = parts[1];
      this.email = parts[2];
      this.company = parts[3];
      this.department = parts[4];
      this.memo = parts[5];
      this.position = parts[6];
      this.website = parts[7];
    }
    
  }

  public final String serialize() {
    // A null field is appended as the text "null", so parsing the result gives the string "null"
    // rather than null.
    return new StringBuffer("").append(this.title).append("," + this.phone
      + "," + this.email).append("," + this.company + "," + this.department).append("," + this.memo + "," + this.position).append("," + this.website).toString();
  }

  public final void setEmail(String value) {
    this.email = value;
  }

  public final String getEmail() {
    return this.email;
  }

  public final void setPhone(String value) {
    this.phone = value;
  }

  public final String getPhone() {
    return this.phone;
  }

  public final void setTitle(String value) {
    this.title = value;
  }

  public final String getTitle() {
    return this.title;
  }

  public final void setCompany(String value) {
    this.company = value;
  }

  public final String getCompany() {
    return this.company;
  }

  public final void setDepartment(String value) {
    this.department = value;
  }

  public final String getDepartment() {
    return this.department;
  }

  public final void setMemo(String value) {
    this.memo = value;
  }

  public final String getMemo() {
    return this.memo;
  }

  public final void setPosition(String value) {
    this.position = value;
  }

  public final String getPosition() {
    return this.position;
  }

  public final void setWebsite(String value) {
    this.website = value;
  }

  public final String getWebsite() {
    return this.website;
  }
}
