package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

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
}
