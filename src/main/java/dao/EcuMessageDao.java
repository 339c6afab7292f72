/*
 * Room DAO for ecu_message whose calls block; getBySharedDeviceId returns an empty list when no
 * row matches.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.solraria.kaas.core.repository.entity.EcuMessageEntity;

import java.util.List;

@Dao
public interface EcuMessageDao {

    @Query("SELECT * FROM ecu_message")
    List<EcuMessageEntity> getAll();

    @Query("SELECT * FROM ecu_message WHERE shared_device_id = :sharedDeviceId")
    List<EcuMessageEntity> getBySharedDeviceId(String sharedDeviceId);

    /**
     * REPLACE overwrites a row that has the same key, unlike the IGNORE used for ecu_command.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<EcuMessageEntity> messages);

    @Query("DELETE FROM ecu_message WHERE id IN (:ids)")
    void delete(List<Long> ids);

    @Query("DELETE FROM ecu_message")
    void deleteAll();
}
