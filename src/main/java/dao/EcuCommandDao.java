/*
 * Room DAO for ecu_command; each call blocks, so it belongs off the main thread.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.solraria.kaas.core.repository.entity.EcuCommandEntity;

import java.util.List;

@Dao
public interface EcuCommandDao {

    @Query("SELECT * FROM ecu_command")
    List<EcuCommandEntity> getAll();

    /**
     * IGNORE skips any row whose key already exists and keeps the stored command.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(List<EcuCommandEntity> commands);

    @Delete
    void delete(List<EcuCommandEntity> commands);

    @Query("DELETE FROM ecu_command")
    void deleteAll();
}
