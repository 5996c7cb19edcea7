/*
 * Inserts one entity at a time. It borrows a statement from SharedStatement, lets the subclass
 * bind the entity's values into it, and executes the insert. On failure the statement goes back
 * through release. On success only the shared statement's lock flag is cleared.
 */
package app.billing2;

import sqlite.Statement;

/**
 * Insertion adapter for an entity class type.
 *
 * @param <T> The type of the entity which this adapter inserts.
 */
abstract public class EntityInsertionAdapter<T> extends SharedStatement {

  /**
   * Creates an InsertionAdapter that can insert the entity type in the database
   * @param database The database to insert into.
   */
  public EntityInsertionAdapter(androidx.room.f_2 database) {
    super(database);
  }

  /**
   * Bind the values from the entity into the {@link Statement}.
   *
   * @param statement The statement to bind into
   * @param entity    The entity of type T
   */
  public abstract void bind(Statement statement, T entity);

  /**
   * Inserts the entity into the database.
   *
   * @param entity The entity to insert.
   */
  public final void insert(T entity) {
    final Statement stmt = acquire();
    try {
      bind(stmt, entity);
      stmt.executeInsert();
    } catch (Throwable e) {
      // Any throwable from bind or executeInsert triggers release, and the same throwable is then
      // rethrown unchanged.
      release(stmt);
      throw e;
    }
    // On success the shared statement is freed directly.
    if (stmt == statement) {
      lock.set(false);
    }
  }
}
