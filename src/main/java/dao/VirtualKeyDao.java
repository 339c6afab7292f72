/*
 * Room DAO for virtual_key with blocking calls. getById returns a list, which is empty when no key
 * has that id, and insert replaces any key stored under the same primary key.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;

import java.util.List;

@Dao
public interface VirtualKeyDao {

    @Query("SELECT * FROM virtual_key")
    List<VirtualKeyEntity> getAll();

    @Query("SELECT * FROM virtual_key WHERE id = :id")
    List<VirtualKeyEntity> getById(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<VirtualKeyEntity> keys);

    @Query("DELETE FROM virtual_key WHERE id IN (:ids)")
    void delete(List<String> ids);

    @Query("DELETE FROM virtual_key")
    void deleteAll();

    /**
     * Deletes and saves in one transaction, so no reader sees the keys half replaced.
     */
    @Transaction
    default void replace(List<String> removedIds, List<VirtualKeyEntity> saved) {
        // Deletion runs first, so an id that is both removed and saved ends up stored with the new
        // data.
        delete(removedIds);
        insert(saved);
    }
}
