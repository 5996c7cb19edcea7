package com.amplifyframework.datastore.generated.model;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.UUID;

/**
 * The Todo type of the app's GraphQL schema (Amplify v1 model, as codegen writes it): the cloud
 * record of a signed-in user. SignInCallback creates it with ModelMutation.create; the contacts
 * screen reads it back with ModelQuery.list.
 */
@SuppressWarnings("all")
@ModelConfig(pluralName = "Todos")
public final class Todo implements Model {
  public static final QueryField EMAIL = QueryField.field("Todo", "email");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String") String email;
  private final @ModelField(targetType="String") String userName;
  private final @ModelField(targetType="String") String fullName;
  private final @ModelField(targetType="String") String phoneNumber;
  private final @ModelField(targetType="String") String type;
  private final @ModelField(targetType="String") String imageurl;

  public String getId() {
      return id;
  }

  public String getEmail() {
      return email;
  }

  public String getFullName() {
      return fullName;
  }

  public String getImageurl() {
      return imageurl;
  }

  private Todo(String id, String email, String userName, String fullName, String phoneNumber, String type, String imageurl) {
    this.id = id;
    this.email = email;
    this.userName = userName;
    this.fullName = fullName;
    this.phoneNumber = phoneNumber;
    this.type = type;
    this.imageurl = imageurl;
  }

  public static BuildStep builder() {
      return new Builder();
  }

  /**
   * Every setter returns BuildStep, so calls chain in any order, any can be skipped, and build is
   * reachable at each step.
   */
  public interface BuildStep {
    Todo build();
    BuildStep email(String email);
    BuildStep userName(String userName);
    BuildStep fullName(String fullName);
    BuildStep phoneNumber(String phoneNumber);
    BuildStep type(String type);
    BuildStep imageurl(String imageurl);
  }


  public static class Builder implements BuildStep {
    private String email;
    private String userName;
    private String fullName;
    private String phoneNumber;
    private String type;
    private String imageurl;
    @Override
     public Todo build() {
        String id = UUID.randomUUID().toString();

        return new Todo(
          id,
          email,
          userName,
          fullName,
          phoneNumber,
          type,
          imageurl);
    }

    @Override
     public BuildStep email(String email) {
        this.email = email;
        return this;
    }

    @Override
     public BuildStep userName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
     public BuildStep fullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    @Override
     public BuildStep phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @Override
     public BuildStep type(String type) {
        this.type = type;
        return this;
    }

    @Override
     public BuildStep imageurl(String imageurl) {
        this.imageurl = imageurl;
        return this;
    }
  }
}
