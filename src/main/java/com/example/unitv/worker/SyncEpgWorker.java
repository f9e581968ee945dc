/*
 * Downloads the program guide as XMLTV text through the native API, parses its programme entries
 * into EpgEvent objects and replaces the stored guide with them. The API is released in a finally
 * block, so release runs on every path once init has run, including early failures. The table is
 * cleared only after both download and parse succeed, so any failure leaves the previous guide in
 * place.
 */
package com.example.unitv.worker;

import android.content.Context;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.unitv.api.XtreamApiNative;
import com.example.unitv.db.AppDatabase;
import com.example.unitv.model.EpgEvent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.DatabaseProvider;

public class SyncEpgWorker extends Worker {

    public SyncEpgWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        // Sem BASE_URL nos dados de entrada não há o que sincronizar
        String baseUrl = getInputData().getString("BASE_URL");
        // A missing BASE_URL fails the work before the database or the API is touched.
        if (baseUrl == null) {
            return Result.failure();
        }

        Context context = getApplicationContext();
        AppDatabase db = DatabaseProvider.from(context).database;

        // Inicializa a API nativa
        XtreamApiNative api = new XtreamApiNative();
        api.init(context);

        try {
            String xmlData = api.getXmlTv(context, "", "");
            if (xmlData == null || xmlData.isEmpty()) {
                return Result.failure();
            }

            // Parse de XML para objetos
            ByteArrayInputStream is = new ByteArrayInputStream(xmlData.getBytes(StandardCharsets.UTF_8));
            // A parse error throws to the catch below and returns failure before the table is
            // touched; a document with no programme elements yields an empty list, which still
            // clears the stored guide.
            ArrayList<EpgEvent> events = parseEpgEvents(is);

            // Limpar dados antigos inteiramente só depois de um download e parse bem-sucedidos
            db.epgEventDao().clear();
            db.epgEventDao().insertAll(events);

            return Result.success();

        } catch (Exception e) {
            return Result.failure();
        } finally {
            api.release();
        }
    }

    /**
     * Faz o parse do conteúdo XMLTV usando um pull parser.
     */
    public static ArrayList<EpgEvent> parseEpgEvents(ByteArrayInputStream in) throws IOException, XmlPullParserException {
        ArrayList<EpgEvent> events = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser detect the charset from the document itself.
        parser.setInput(in, null);
        int eventType = parser.getEventType();
        EpgEvent currentEvent = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            if (eventType == XmlPullParser.START_TAG) {
                // A programme element with channel, start and stop attributes and a title child X
                // gives one event with those attributes, title X and a null desc; absent
                // attributes stay null.
                if ("programme".equals(name)) {
                    currentEvent = new EpgEvent();
                    currentEvent.channel = parser.getAttributeValue(null, "channel");
                    currentEvent.start = parser.getAttributeValue(null, "start");
                    currentEvent.stop = parser.getAttributeValue(null, "stop");
                } else if (currentEvent != null && "title".equals(name)) {
                    // nextText reads the element's text and leaves the parser on its end tag, so
                    // the next() call below moves past it; a title or desc outside a programme is
                    // ignored.
                    currentEvent.title = parser.nextText();
                } else if (currentEvent != null && "desc".equals(name)) {
                    currentEvent.desc = parser.nextText();
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                if ("programme".equals(name)) {
                    if (currentEvent != null) {
                        events.add(currentEvent);
                        currentEvent = null;
                    }
                }
            }
            eventType = parser.next();
        }
        return events;
    }
}
