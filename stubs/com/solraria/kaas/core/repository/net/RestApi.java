// Stand-in for the key server and the SDK's client of it (an outside server, not rebuilt; no
// endpoint of it is named in the project). The server part is kept in memory for the process: it
// opens sessions from session request tokens, issues, updates, lists (per session) and revokes virtual keys
// for the vehicles registered with it, keeps an ECU message per issued key version, encodes clock commands, and refuses a call without the credentials of an open session.
package com.solraria.kaas.core.repository.net;

import local.ProcessHandles;

import android.util.Base64;

import com.google.gson.Gson;
import com.solraria.kaas.core.repository.exception.ApiException;
import com.solraria.kaas.core.repository.exception.ApiUnauthorizedException;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.library.internal.session.SessionRequestTokenJson;
import com.solraria.kaas.library.internal.session.SessionResponseTokenJson;

import core.RevokeStatus;

import h9.VehicleType;

import io.reactivex.Single;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import command.EncodedCommand;

import model.EcuCommand;
import model.EcuMessage;
import model.VirtualKey;

public class RestApi extends ProcessHandles.Handle {

    private static final String SERVER_URL = "localhost/kaas";
    private static final Gson GSON = new Gson();
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, Vehicle> VEHICLES = new ConcurrentHashMap<>();
    private static final Map<String, VirtualKey> KEYS = new ConcurrentHashMap<>();
    // The session each key was issued through: a device lists the keys issued to it.
    private static final Map<String, String> KEY_SESSIONS = new ConcurrentHashMap<>();
    private static final Map<Long, EcuMessage> ECU_MESSAGES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_MESSAGE_ID = new AtomicLong(1);
    private static final Map<String, String> CLIENT_DEVICES = new ConcurrentHashMap<>();
    private static final List<EcuCommand> RECEIVED_COMMANDS = new CopyOnWriteArrayList<>();

    private static volatile boolean reachable = true;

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

    /**
     * The network between the device and the server: while unreachable, every call fails with
     * an IOException and nothing reaches the server.
     */
    public static void setReachable(boolean reachable) {
        RestApi.reachable = reachable;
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
            addEcuMessage(key);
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
            addEcuMessage(key);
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
     * The messages for a key module, by its shared device id: one per issued key version.
     */
    public Single<List<EcuMessage>> getEcuMessages(String sharedDeviceId) {
        return call(() -> {
            List<EcuMessage> messages = new ArrayList<>();
            for (EcuMessage message : ECU_MESSAGES.values()) {
                if (message.sharedDeviceId().equals(sharedDeviceId)) {
                    messages.add(message);
                }
            }
            return messages;
        });
    }

    public Single<List<EcuMessage>> getEcuMessages(List<String> messageIds) {
        return call(() -> {
            List<EcuMessage> messages = new ArrayList<>();
            for (String id : messageIds) {
                EcuMessage message = ECU_MESSAGES.get(Long.parseLong(id));
                if (message != null) {
                    messages.add(message);
                }
            }
            return messages;
        });
    }

    /**
     * A command that sets the key module's clock to the server's time.
     */
    public Single<EncodedCommand> getEncodedCommand(RtcSyncJsonRequest request) {
        return call(() -> new EncodedCommand(request.sharedDeviceId, Base64.encodeToString(
                ("RTC:" + request.sharedDeviceId + ":" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP)));
    }

    private static void addEcuMessage(VirtualKey key) {
        long id = NEXT_MESSAGE_ID.getAndIncrement();
        String grant = key.id() + ":" + key.version() + ":" + key.validUntil();
        ECU_MESSAGES.put(id, new EcuMessage(id, key.sharedDeviceId(), key.version(),
                Base64.encodeToString(grant.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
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
            if (!reachable) {
                throw new IOException("Key server unreachable");
            }
            if (baseUrl == null || apiKey == null || secretKey == null || !secretKey.equals(SESSIONS.get(apiKey))) {
                throw new ApiUnauthorizedException("Unauthorized");
            }
            return answer.call();
        });
    }

    public static final Creator<RestApi> CREATOR = ProcessHandles.creator(RestApi.class);
}
