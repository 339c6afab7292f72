// Stand-in for the key server and the SDK's client of it (an outside server, not rebuilt; no
// endpoint of it is named in the project). The server part is kept in memory for the process: it
// opens sessions from session request tokens, issues, updates, lists (per session) and revokes virtual keys
// for the vehicles registered with it, and refuses a call without the credentials of an open session.
package com.solraria.kaas.core.repository.net;

import android.util.Base64;

import com.google.gson.Gson;
import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.library.internal.session.SessionRequestTokenJson;
import com.solraria.kaas.library.internal.session.SessionResponseTokenJson;

import core.RevokeStatus;

import h9.VehicleType;

import io.reactivex.Single;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import model.EcuCommand;
import model.VirtualKey;

public class RestApi {

    private static final String SERVER_URL = "localhost/kaas";
    private static final Gson GSON = new Gson();
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, Vehicle> VEHICLES = new ConcurrentHashMap<>();
    private static final Map<String, VirtualKey> KEYS = new ConcurrentHashMap<>();
    // The session each key was issued through: a device lists the keys issued to it.
    private static final Map<String, String> KEY_SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, String> CLIENT_DEVICES = new ConcurrentHashMap<>();
    private static final List<EcuCommand> RECEIVED_COMMANDS = new CopyOnWriteArrayList<>();

    private volatile String apiKey;
    private volatile String secretKey;
    private volatile String baseUrl;

    private record Vehicle(String bluetoothName, String sharedDeviceId, VehicleType type) {
    }

    /**
     * Server side: the vehicle's key module, so that keys can be issued for it.
     */
    public static void registerVehicle(String vehicleId, String bluetoothName, String sharedDeviceId,
                                       VehicleType type) {
        VEHICLES.put(vehicleId, new Vehicle(bluetoothName, sharedDeviceId, type));
    }

    /**
     * Server side: answers a session request token ("1$" + Base64 of its JSON) with a session
     * response token in the same form, carrying the new session's credentials.
     */
    public static String openSession(String sessionRequestToken) {
        String[] parts = sessionRequestToken.split("\\$", 2);
        SessionRequestTokenJson request = GSON.fromJson(
                new String(Base64.decode(parts[1], Base64.DEFAULT), StandardCharsets.UTF_8),
                SessionRequestTokenJson.class);
        if (!"1".equals(parts[0]) || request.onlinePublicKey == null || request.onlinePublicKey.isEmpty()) {
            throw new ApiException("Invalid session request token");
        }
        SessionResponseTokenJson response = new SessionResponseTokenJson();
        response.clearTextMessage = new SessionResponseTokenJson.SessionResponseBodyJson();
        response.clearTextMessage.url = SERVER_URL;
        response.clearTextMessage.apiKey = UUID.randomUUID().toString();
        response.clearTextMessage.secretKey = UUID.randomUUID().toString();
        response.backendPublicKey = request.onlinePublicKey;
        SESSIONS.put(response.clearTextMessage.apiKey, response.clearTextMessage.secretKey);
        return "1$" + Base64.encodeToString(GSON.toJson(response).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Server side: ends a session; its credentials are refused from now on.
     */
    public static void endSession(String apiKey) {
        SESSIONS.remove(apiKey);
    }

    public void setAuthentication(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    public void baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Single<List<VirtualKey>> getVirtualKeys() {
        return call(() -> {
            List<VirtualKey> keys = new ArrayList<>();
            for (VirtualKey key : KEYS.values()) {
                if (apiKey.equals(KEY_SESSIONS.get(key.id()))) {
                    keys.add(key);
                }
            }
            return keys;
        });
    }

    public Single<VirtualKey> createVirtualKey(CreateVirtualKeyJsonRequest request) {
        return call(() -> {
            Vehicle vehicle = VEHICLES.get(request.vehicleId);
            if (vehicle == null) {
                throw new ApiException("Unknown vehicle " + request.vehicleId);
            }
            VirtualKey key = new VirtualKey(UUID.randomUUID().toString(), 1, request.vehicleId, request.userId,
                    vehicle.bluetoothName(), vehicle.sharedDeviceId(), vehicle.type(), request.validFrom,
                    request.validUntil, request.rights, request.label);
            KEYS.put(key.id(), key);
            KEY_SESSIONS.put(key.id(), apiKey);
            return key;
        });
    }

    public Single<VirtualKey> updateVirtualKey(UpdateVirtualKeyJsonRequest request) {
        return call(() -> {
            VirtualKey old = KEYS.get(request.virtualKeyId);
            if (old == null) {
                throw new ApiException("Unknown virtual key " + request.virtualKeyId);
            }
            VirtualKey key = new VirtualKey(old.id(), old.version() + 1, old.vehicleId(), request.userId,
                    old.bluetoothName(), old.sharedDeviceId(), old.type(), request.validFrom, request.validUntil,
                    request.rights, request.label);
            KEYS.put(key.id(), key);
            return key;
        });
    }

    public Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest request) {
        return call(() -> new RevokeVirtualKeyJsonResponse(
                KEYS.remove(request.getId()) != null ? RevokeStatus.SUCCESSFUL : RevokeStatus.FAILED));
    }

    public Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest request) {
        return call(() -> {
            CLIENT_DEVICES.put(apiKey, request.deviceId);
            return true;
        });
    }

    /**
     * Takes the commands when each names a registered vehicle's key module and carries a command.
     */
    public Single<Boolean> sendEcuCommands(EcuCommandJsonRequest request) {
        return call(() -> {
            for (EcuCommand command : request.commands) {
                boolean known = VEHICLES.values().stream()
                        .anyMatch(vehicle -> vehicle.sharedDeviceId().equals(command.sharedDeviceId()));
                if (!known || command.encodedCommand() == null || command.encodedCommand().isEmpty()) {
                    throw new ApiException("Rejected ECU command for " + command.sharedDeviceId());
                }
                RECEIVED_COMMANDS.add(command);
            }
            return true;
        });
    }

    /**
     * Server side: the ECU commands it has taken.
     */
    public static List<EcuCommand> receivedEcuCommands() {
        return new ArrayList<>(RECEIVED_COMMANDS);
    }

    private <T> Single<T> call(Callable<T> answer) {
        return Single.fromCallable(() -> {
            if (baseUrl == null || apiKey == null || secretKey == null || !secretKey.equals(SESSIONS.get(apiKey))) {
                throw new ApiUnauthorizedException("Unauthorized");
            }
            return answer.call();
        });
    }
}
